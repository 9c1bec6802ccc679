/*
 * Backs a ranked list of per-app traffic usage: the constructor sorts the given AppInfo list in
 * place, largest totalFlow first, and getCount then exposes at most the first ten entries. Each
 * row shows the app's icon, its name and its formatted upload, download and total traffic strings.
 * Inflated rows keep their child views in a ViewHolder tag, so recycled rows only have their
 * content replaced.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.AppInfo;
import com.sh.cm.busihall.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 流量查询排行榜适配器
 *
 */
public class ServiceFlowRankAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private List<AppInfo> list;

	/**
	 * The list reference is kept rather than copied, so the sort reorders the caller's list too,
	 * and any later change to that list shows up in the rows.
	 */
	public ServiceFlowRankAdapter(Context context, List<AppInfo> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		Collections.sort(this.list, new ListComparator());
	}

	@Override
	public int getCount() {
		// Caps the rank at ten rows: a list of 15 apps shows only the top 10 by traffic, and a
		// list of 4 shows all 4.
		return list.size() <= 10 ? list.size() : 10;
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
		if(null == convertView){
			convertView = layoutInflater.inflate(R.layout.service_flow_rank_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.service_flow_rank_list_item_appicon);
			viewHolder.upFlow = (TextView) convertView.findViewById(R.id.service_flow_rank_list_item_app_up);
			viewHolder.downFlow = (TextView) convertView.findViewById(R.id.service_flow_rank_list_item_app_down);
			viewHolder.totalFlow = (TextView) convertView.findViewById(R.id.service_flow_rank_list_item_app_count);
			viewHolder.appName = (TextView) convertView.findViewById(R.id.service_flow_rank_list_item_app_name);
			convertView.setTag(viewHolder);
		}
		
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Rows display the preformatted text fields, while the order comes from the numeric
		// totalFlow field, so the two must describe the same amount for the ranking to look right.
		viewHolder.appIcon.setImageDrawable(list.get(position).appIcon);
		viewHolder.appName.setText(list.get(position).appName);
		viewHolder.downFlow.setText(list.get(position).appDownFlow);
		viewHolder.upFlow.setText(list.get(position).appUpFlow);
		viewHolder.totalFlow.setText(list.get(position).appTotalFlow);
		return convertView;
	}

	private class ViewHolder{
		
		public ImageView appIcon;
		public TextView upFlow;
		public TextView downFlow;
		public TextView totalFlow;
		public TextView appName;
		
	}
	
	class ListComparator implements Comparator<AppInfo>{

		@Override
		public int compare(AppInfo lhs, AppInfo rhs) {
			// Subtracting lhs from rhs sorts in descending order: with lhs 300 and rhs 500 the
			// result is 200, a positive value, so lhs is placed after rhs.
			return (int) (rhs.totalFlow - lhs.totalFlow);
		}
		
	}
}
