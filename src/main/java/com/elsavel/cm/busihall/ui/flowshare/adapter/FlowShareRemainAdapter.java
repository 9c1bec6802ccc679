/*
 * Shows one row per ShareLinkInfo with a remaining amount and a total in MB. getView inflates a
 * row only when none is recycled, and it keeps the row's three text views in a ViewHolder stored
 * as the view tag.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.model.ShareLinkInfo;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 剩余
 *
 */
public class FlowShareRemainAdapter extends BaseAdapter{
	private Context context;
	private List<ShareLinkInfo> items;
	private LayoutInflater inflater;
	
	public FlowShareRemainAdapter(Context context, List<ShareLinkInfo> items){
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
		// Returns the model object itself, while getItemId returns only the position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Text views are looked up only for a newly inflated row; recycled rows take them from the
		// tag.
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
		// The summary is parsed as a float, so "0" and "0.00" both take the used-up branch. A
		// non-numeric summary makes parseFloat throw NumberFormatException, and a null one throws
		// NullPointerException.
		if(Float.parseFloat(items.get(position).getSummary()) == 0){
			holder.titleText.setText("剩余" + items.get(position).getLink() + ":");
			// Used-up rows show fixed text in place of the amount, while the title and total are
			// built the same way in both branches.
			holder.usedText.setText("现已使用完毕");
			holder.totalText.setText("(共" + items.get(position).getLabel() + "MB)");
		}else{
			holder.titleText.setText("剩余" + items.get(position).getLink() + ":");
			holder.usedText.setText(items.get(position).getSummary() + "MB");
			holder.totalText.setText("(共" + items.get(position).getLabel() + "MB)");
		}
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView titleText;
		public TextView usedText;
		public TextView totalText;
	}
}
