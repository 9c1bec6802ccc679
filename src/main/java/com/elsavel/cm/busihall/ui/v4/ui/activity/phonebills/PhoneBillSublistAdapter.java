/*
 * Supplies one row per BillFee in the given list, showing the fee's item name beside its fee with
 * a currency sign in front. Rows are inflated once and recycled through a view holder kept in each
 * row's tag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.sh.cm.busihall.R;

import java.util.List;

public class PhoneBillSublistAdapter extends BaseAdapter {

	private Context context;
	private List<BillDetails.BillFee> items;
	
	public PhoneBillSublistAdapter(Context context, List<BillDetails.BillFee> items) {
		super();
		this.context = context;
		this.items = items;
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
		SublistViewHolder holder;
		
		// Only new rows inflate the layout and look up their two text views; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new SublistViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_phone_bills_details_sublist, null);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_sublist_tv1);
			holder.amountText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_sublist_tv2);
			
			convertView.setTag(holder);
		} else {
			holder = (SublistViewHolder) convertView.getTag();
		}
		
		// The name and fee come straight from the BillFee fields, with no formatting or null
		// handling.
		holder.nameText.setText(items.get(position).item);
		// There is no placeholder check here: every fee gets the prefix, so "8" shows as "¥ 8" and
		// "--" would show as "¥ --".
		holder.amountText.setText("¥ " + items.get(position).fee);
		
		return convertView;
	}
	
	public static class SublistViewHolder {
		public TextView nameText;
		public TextView amountText;
	}
}
