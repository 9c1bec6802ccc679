/*
 * Binds a list of RechargeActivteBean items to rows that each show a checkbox and a title, and
 * keeps a parallel byte array, currentCheckList, with one mark per item. A mark is 1 when the
 * item's flag equals MUST_SELECT and 0 otherwise. The array is reallocated whenever a list is
 * supplied, so it starts all zero until resetFlag or getView fills it. getView rewrites the mark
 * for its position each time a row is bound.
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

public class AdapterForRechargeActivteList extends BaseAdapter{
	private Context context;
	private List<RechargeActivteBean> list;
	public static final int MUST_SELECT = 1;
	/**
	 * Public per-position marks; the constructor and setList size it to match the list they
	 * receive.
	 */
	public byte[] currentCheckList;
	
	public AdapterForRechargeActivteList(Context context,List<RechargeActivteBean> list){
		this.context = context;
		this.list = list;
		currentCheckList = new byte[list.size()];
	}
	
	public void setList(List<RechargeActivteBean> list){
		this.list = list;
		currentCheckList = new byte[list.size()];
	}
	
	/**
	 * Recomputes every mark from the item flags without waiting for rows to be bound; it reads
	 * list.get(i) for each index of the array, so the list must still hold at least that many
	 * items.
	 */
	public void resetFlag(){
		if(currentCheckList != null){
			for(int i = 0 ; i < currentCheckList.length ; i++){
				RechargeActivteBean bean = list.get(i);
				if(bean.flag == AdapterForRechargeActivteList.MUST_SELECT){
					currentCheckList[i] = 1;
				}else{
					currentCheckList[i] = 0;
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeActivteBean bean = list.get(position);
		// Inflates the row and caches its two child views only when no row is recycled; a reused
		// row brings its holder back through the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.service_recharge_activte_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.check = (CheckBox) convertView.findViewById(R.id.service_recharge_activte_list_item_check);
			holder.textView = (TextView) convertView.findViewById(R.id.service_recharge_activte_list_item_title);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Both the checkbox and the mark come from flag alone, so a recycled row never keeps the
		// checked state of the item it showed before.
		if(bean.flag == AdapterForRechargeActivteList.MUST_SELECT){
			currentCheckList[position] = 1;
			holder.check.setChecked(true);
		}else{
			currentCheckList[position] = 0;
			holder.check.setChecked(false);
		}
		holder.textView.setText(bean.name);
		return convertView;
	}
	
	private class ViewHolder{
		CheckBox check;
		TextView textView;
	}
}
