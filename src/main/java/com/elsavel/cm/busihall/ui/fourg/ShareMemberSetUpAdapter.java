/*
 * List adapter that shows each entry of data, read as a string, in one text view per row. The row
 * count follows the array length, getItem returns the raw entry, and item ids are positions.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class ShareMemberSetUpAdapter extends BaseAdapter {
    public Context context;
    public JSONArray data;

    public ShareMemberSetUpAdapter(Context context, JSONArray data) {
        this.data = data;
        this.context = context;


    }

    public int getCount() {
        return this.data.length();
    }

    public Object getItem(int position) {
        return this.data.opt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh inflate creates a holder. Recycled views reuse the holder on their tag, so
        // every view passed back must have been built by this adapter.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.four_g_optional_set_up_list_item, null);
            holder.phoneText = (TextView) convertView
                    .findViewById(R.id.set_up_item_phone);
            convertView.setTag(holder);
        }
        ((ViewHolder) convertView.getTag()).phoneText.setText(this.data.optString(position));
        return convertView;
    }

    static class ViewHolder {
        public TextView phoneText;
    }
}
