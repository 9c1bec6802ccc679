/*
 * Supplies one row per BillDetail record, in list order. Rows are inflated once and then recycled
 * through a view holder kept in the row's tag. Each row splits the record's date-time value into a
 * date column and a time column. The amount gets a currency sign in front, while "--" passes
 * through unchanged as a placeholder.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillDetail;

import java.util.List;

public class PhoneBillDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<BillDetail> items;
	
	public PhoneBillDetailsAdapter(Context context, List<BillDetail> items) {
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
		// Positions serve as IDs, so an ID refers to a different record once setItems replaces the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailsViewHolder holder;
		
		// A null convertView means there is no row to recycle. The holder is built once and
		// attached as the tag, so later calls for this row skip the findViewById lookups.
		if (convertView == null) {
			holder = new DetailsViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_phone_bills_details_1, null);
			
			holder.datePart = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_1_tv00);
			holder.timePart = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_1_tv01);
			holder.typeText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_1_tv1);
			holder.locationText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_1_tv2);
			holder.amountText = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_details_1_tv3);
			
			convertView.setTag(holder);
		} else {
			holder = (DetailsViewHolder) convertView.getTag();
		}
		// A "--" date is shown as is in the date column, with the time column hidden. Visibility
		// is set in both branches because a recycled row may still carry the state of an earlier
		// record.
		if("--".equals(items.get(position).getItemDate())){
			
			holder.timePart.setVisibility(View.GONE);
			holder.datePart.setText(items.get(position).getItemDate());

		} else {
			
			holder.timePart.setVisibility(View.VISIBLE);
			String datetime = items.get(position).getItemDate();
			String date = "";
			String time = "";
			
			// Only the first two space-separated pieces are used: "A B" gives date A and time B,
			// and "A B C" drops C. A null, empty or space-free value leaves both columns blank.
			if(!TextUtils.isEmpty(datetime) && datetime.contains(" ")){
				String[] parts = datetime.split(" ");
				date = parts[0];
				time = parts[1];
			}
			
			holder.datePart.setText(date);
			holder.timePart.setText(time);
			
		}		
		// getItemId supplies the amount column here: "12.50" shows as "¥ 12.50", while "--" shows
		// bare.
		if("--".equals(items.get(position).getItemId())){
			holder.amountText.setText(items.get(position).getItemId());
		}else{
			holder.amountText.setText("¥ " + items.get(position).getItemId());
		}
		holder.typeText.setText(items.get(position).getItemValue());
		holder.locationText.setText(items.get(position).getItemName());
		return convertView;
	}
	
	/**
	 * Swaps the backing list without notifying observers, so the list view shows the new data only
	 * after a later notifyDataSetChanged call.
	 */
	public void setItems(List<BillDetail> items) {
		this.items = items;
	}

	public static class DetailsViewHolder {
		public TextView datePart, timePart;
		public TextView typeText;
		public TextView locationText;
		public TextView amountText;
	}
}
