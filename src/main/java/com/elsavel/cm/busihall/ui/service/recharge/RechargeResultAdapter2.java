/*
 * List adapter for ServiceRechargeResult that shows each entry of the given list as a row and
 * wires the row's description view to a RechargeItemClickListener for that position. Entries are
 * cast to String when shown, so the list must hold only strings.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

class RechargeResultAdapter2 extends BaseAdapter {

    final ServiceRechargeResult activity;
    private final List items;

    RechargeResultAdapter2(ServiceRechargeResult result, List list) {
        super();
        activity = result;
        items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each getView
        // also builds a new click listener.
        View mView = LayoutInflater.from(activity).inflate(R.layout.recharge_result_list_item, null);
        TextView nameView = (TextView) mView.findViewById(R.id.recharge_result_list_item_name);
        TextView descView = (TextView) mView.findViewById(R.id.recharge_result_list_item_desc);
        nameView.setText((String) getItem(position));
        descView.setOnClickListener(new RechargeItemClickListener(this, position));
        return mView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
