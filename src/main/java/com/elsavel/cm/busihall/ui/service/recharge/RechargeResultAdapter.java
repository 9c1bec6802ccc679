/*
 * Feeds a ListView of ActivityItem rows, each with a checkbox and a title, and keeps a public byte
 * array, checkedStates, that mirrors which items are checked. The array is rebuilt whenever the
 * item list is set and rewritten as each row is bound, so readers see states for the current list.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class RechargeResultAdapter extends BaseAdapter {

	private class ViewHolder {
		CheckBox checkBox;
		TextView titleView;
	}

	private Context context;

	private List<ActivityItem> items;
	
	/**
	 * Holds one byte per item, indexed by list position; 1 means checked and 0 means not checked.
	 */
	public byte[] checkedStates;
	
	public RechargeResultAdapter(Context context, List<ActivityItem> items) {
		this.context = context;
		this.items = items;
		checkedStates = buildStates(items);
	}

	public void setItems(List<ActivityItem> items) {
		this.items = items;
		checkedStates = buildStates(items);
	}

	/**
	 * Maps flag 1 to 1 and any other flag to 0, so flags [1, 0, 2] give [1, 0, 0]. An empty list
	 * gives an empty array.
	 */
	private static byte[] buildStates(List<ActivityItem> items) {
		byte[] states = new byte[items.size()];
		for (int i = 0; i < states.length; i++) {
			states[i] = (byte) (items.get(i).flag == 1 ? 1 : 0);
		}
		return states;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ActivityItem item = items.get(position);
		// A row is inflated only when no recycled view is passed in. The ViewHolder is stored as
		// the tag so recycled rows skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.service_recharge_activte_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.checkBox = (CheckBox)view.findViewById(R.id.service_recharge_activte_list_item_check);
			holder.titleView = (TextView)view.findViewById(R.id.service_recharge_activte_list_item_title);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)(view.getTag());
		// checkedStates is filled from every item's flag and refreshed here as each row is
		// bound. Only checked == 1 counts as checked.
		if(item.flag== 1){
			this.checkedStates[position] = 1;
			holder.checkBox.setChecked(true);
		}else{
			this.checkedStates[position] = 0;
			holder.checkBox.setChecked(false);
		}
		holder.titleView.setText(item.name);
		return view;
	}

}
