/*
 * Lists exchange records with location, status and time, plus an optional remark. When a remark is
 * present, clicking it passes the record's detail through MarkClickListener to showDetailDialog.
 * That method builds a CardInfoDialog whose button uses DismissClickListener to close it. The
 * adapter keeps one dialog in detailDialog, and both listeners reach it through package-private
 * fields.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.MarkDetailBean;
import com.elsavel.cm.busihall.ui.v4.bean.MarkExchangeBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.CardInfoDialog;
import com.sh.cm.busihall.R;

import java.util.List;

public class MarkAdapter extends BaseAdapter {
    /**
     * Package-private so MarkClickListener can pass it to showDetailDialog.
     */
    Context context;
    private List<MarkExchangeBean> marks;

    /**
     * Holds the last dialog built; replaced on each showDetailDialog call and dismissed through
     * DismissClickListener.
     */
    CardInfoDialog detailDialog;

    public MarkAdapter(Context context, List<MarkExchangeBean> marks) {
        this.context = context;
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return marks.size();
    }

    @Override
    public Object getItem(int position) {
        return marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_mark_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_title_belo);
            holder.changeView = (TextView) convertView.findViewById(R.id.tv_change);
            holder.skipView = (TextView) convertView.findViewById(R.id.tv_skip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(marks.get(position).getLocation());
        holder.changeView.setText(marks.get(position).getStatus());
        holder.subtitleView.setText(marks.get(position).getTime());

        // An empty remark hides the view; a listener left from a recycled row cannot fire on a
        // GONE view.
        if (TextUtils.isEmpty(marks.get(position).getRemark())) {
            holder.skipView.setVisibility(View.GONE);
            holder.skipView.setText("");
        } else {
            holder.skipView.setVisibility(View.VISIBLE);
            holder.skipView.setText(marks.get(position).getRemark());
        }

        // True exactly when the branch above showed a non-empty remark, so only those rows get a
        // listener, which holds the detail of this record.
        if (holder.skipView.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(holder.skipView.getText())) {
            final MarkDetailBean bean = marks.get(position).getDetail();
            holder.skipView.setOnClickListener(new MarkClickListener(this, bean));

        }

        return convertView;
    }


    final void showDetailDialog(Context context, MarkDetailBean bean) {
        // Any earlier dialog is dismissed first, so only one is held at a time.
        if (detailDialog != null) {
            detailDialog.dismiss();
        }

        detailDialog = new CardInfoDialog(context, bean, "好的", new DismissClickListener(this));
    }

    static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView changeView;
        TextView skipView;
    }
}
