/*
 * ListView adapter that shows the deputy-number BillTag entries, one inflated row per tag. Rows
 * are reused through a ViewHolder kept in each row's tag, and only the tag's name is written into
 * a row. The list passed in is held directly, so the count and content follow that list.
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

/**
 * 副号码
 */
public class DeputyNumberAdapter extends BaseAdapter {
	
	private Context context;
	private List<BillDetails.BillTag> items;
	
	public DeputyNumberAdapter(Context context, List<BillDetails.BillTag> items){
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
		// The row position serves as the item id, so ids are stable only while the list order
		// stays the same.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder stored in the view's tag is reused.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_phone_bills_deputy_number, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_deputy_number);
			holder.goView = (TextView) convertView.findViewById(R.id.item_activity_phone_bills_deputy_number_go);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only nameView is filled in; goView keeps whatever the layout defines.
		holder.nameView.setText(items.get(position).name);
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView nameView;
		public TextView goView;
	}
	
}
