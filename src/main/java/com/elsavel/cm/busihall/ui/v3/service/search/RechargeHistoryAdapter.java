/*
 * Feeds recharge history rows to a list view from a list of string maps, one map per record. Each
 * row shows payDate, payService and payType as given, plus money converted to yuan with two
 * decimals. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class RechargeHistoryAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Held by reference, not copied. getCount and getView read it directly, so it must not be
     * null.
     */
    private List<Map<String, String>> records = null;

    public RechargeHistoryAdapter(Context c, List<Map<String, String>> list) {
        this.context = c;
        this.records = list;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        ViewHolder viewHolder;
        // A recycled convertView already holds its ViewHolder in its tag, so the findViewById
        // lookups happen only for newly inflated rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_history_recharge_item, null);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.history_recharge_item_time);
            viewHolder.explainView = (TextView) convertView.findViewById(R.id.history_recharge_item_explain_content);
            viewHolder.changeView = (TextView) convertView.findViewById(R.id.history_recharge_item_change_content);
            viewHolder.residueView = (TextView) convertView.findViewById(R.id.history_recharge_item_residue_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.timeView.setText(records.get(position).get("payDate"));
        viewHolder.explainView.setText(records.get(position).get("payService"));
        viewHolder.changeView.setText(records.get(position).get("payType"));
        // money is in hundredths: "1234" becomes 12.34 and shows as "12.34元". A missing or
        // non-numeric value makes parseFloat throw.
        float money = Float.parseFloat(records.get(position).get("money")) / 100f;
        viewHolder.residueView.setText(String.format("%.2f", money) + "元");
        return convertView;
    }

    public static class ViewHolder {
        public TextView timeView;
        public TextView explainView;
        public TextView changeView;
        public TextView residueView;
    }

    // limit 为 1 时替换记录集
    public void updateRecords(List<Map<String, String>> list, int limit) {
        // Any other limit keeps the current records. The method does not call
        // notifyDataSetChanged, so the list redraws only when the caller does.
        if (limit == 1) {
            this.records = list;
        }
    }
}
