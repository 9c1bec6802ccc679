/*
 * Supplies six-column rows for a list of BillRecord objects, using the same inflate-once,
 * recycle-through-holder scheme as the other bill adapters. A date-time value is split into two
 * columns, and the amount gets a currency sign unless it is the "--" placeholder. getView, not the
 * getter names, decides which getter fills which column.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillRecord;

import java.util.List;

public class PhoneBillWideDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<BillRecord> items;
	
	public PhoneBillWideDetailsAdapter(Context context, List<BillRecord> items) {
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
		// Positions serve as IDs, so they do not stay tied to a record across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WideDetailsViewHolder holder;
		
		if (convertView == null) {
			holder = new WideDetailsViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_phone_bills_details_2, null);
			
			holder.datePart = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv00);
			holder.timePart = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv01);
			holder.typeText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv1);
			holder.regionText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv2);
			holder.durationText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv3);
			holder.amountText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_2_tv4);
			
			convertView.setTag(holder);
		}else {
			holder = (WideDetailsViewHolder) convertView.getTag();
		}
		// getLateFee holds the date-time value here. "--" is shown in the date column with the
		// time column hidden, and both branches set visibility because rows are recycled.
		if("--".equals(items.get(position).getLateFee())){
			holder.timePart.setVisibility(View.GONE);
			holder.datePart.setText(items.get(position).getLateFee());
		}else{
			holder.timePart.setVisibility(View.VISIBLE);
			String datetime = items.get(position).getLateFee();
			String date = "";
			String time = "";
			
			// The date is the first space-separated piece and the time the second; anything after
			// a second space is dropped, and a value with no space leaves both columns blank.
			if(!TextUtils.isEmpty(datetime) && datetime.contains(" ")){
				String[] parts = datetime.split(" ");
				date = parts[0];
				time = parts[1];
			}
			
			holder.datePart.setText(date);
			holder.timePart.setText(time);
		}
		// getType supplies the amount column: "--" shows bare, and anything else, such as "3.00",
		// shows as "¥ 3.00".
		if("--".equals(items.get(position).getType())){
			holder.amountText.setText(items.get(position).getType());
		}else{
			holder.amountText.setText("¥ " + items.get(position).getType());
		}
		// The remaining columns: getFee fills typeText, getRemark fills regionText and getMonth
		// fills durationText.
		holder.typeText.setText(items.get(position).getFee());
		holder.regionText.setText(items.get(position).getRemark());
		holder.durationText.setText(items.get(position).getMonth());
		return convertView;
	}

	/**
	 * Replaces the list without notifying observers; the view refreshes only after
	 * notifyDataSetChanged.
	 */
	public void setItems(List<BillRecord> items) {
		this.items = items;
	}

	public static class WideDetailsViewHolder {
		public TextView datePart, timePart;
		public TextView typeText;
		public TextView regionText;
		public TextView durationText;
		public TextView amountText;
	}
}
