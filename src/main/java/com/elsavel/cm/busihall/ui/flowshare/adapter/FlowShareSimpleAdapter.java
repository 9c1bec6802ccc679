/*
 * Lists ShareDetail entries using the same row layout and text view ids as the remaining-amount
 * list, one row per entry, with the three text views cached in a ViewHolder stored as the view
 * tag.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.model.ShareDetail;
import com.sh.cm.busihall.R;

import java.util.List;

public class FlowShareSimpleAdapter extends BaseAdapter{
	private Context context;
	private List<ShareDetail> items;
	private LayoutInflater inflater;
	
	public FlowShareSimpleAdapter(Context context, List<ShareDetail> items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in, and its holder is stored as
		// the tag so later reuse skips findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_flow_share_list1_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview);
			holder.usedText = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview1);
			holder.totalText = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The title comes from getTime, the amount from getDescription and the total from getCode.
		// There is no zero check, so the amount always gets MB; for example, description 50 and
		// code 100 show "50MB" and "(共100MB)".
		holder.titleText.setText("剩余" + items.get(position).getTime() + ":");
		holder.usedText.setText(items.get(position).getDescription() + "MB");
		holder.totalText.setText("(共" + items.get(position).getCode() + "MB)");
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView titleText;
		public TextView usedText;
		public TextView totalText;
	}
}
