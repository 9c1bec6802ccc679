package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * Lists plain array values, one TextView per row. Items are read as strings, not objects.
 */
public class ShareMemberSetUpAdapter extends BaseAdapter {
    public Context context;
    public JSONArray data;

    public ShareMemberSetUpAdapter(Context paramContext, JSONArray paramJSONArray) {
        this.data = paramJSONArray;
        this.context = paramContext;


    }

    public int getCount() {
        return this.data.length();
    }

    public Object getItem(int paramInt) {
        return this.data.opt(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A holder is created only for a fresh view. Recycled views reuse the holder stored in
        // their tag.
        if (paramView == null) {
            ViewHolder localViewHolder = new ViewHolder();
            paramView = LayoutInflater.from(this.context).inflate(
                    R.layout.four_g_optional_set_up_list_item, null);
            localViewHolder.phoneText = (TextView) paramView
                    .findViewById(R.id.set_up_item_phone);
            paramView.setTag(localViewHolder);
        }
        ((ViewHolder) paramView.getTag()).phoneText.setText(this.data.optString(paramInt));
        return paramView;
    }

    static class ViewHolder {
        public TextView phoneText;
    }
}
