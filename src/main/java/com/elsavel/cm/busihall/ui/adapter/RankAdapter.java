/*
 * Shows at most ten ServiceItem entries, ordered by timestamp from largest to smallest. The
 * constructor sorts the caller's list in place with AppComparator, so the caller sees the new
 * order too. getCount caps the row count at ten, while getItem still indexes the whole sorted
 * list. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.ServiceItem;
import com.sh.cm.busihall.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankAdapter extends BaseAdapter {
    
	private List<ServiceItem> apps;

	private LayoutInflater inflater;

	public RankAdapter(Context context, List<ServiceItem> apps) {
		inflater = LayoutInflater.from(context);
		this.apps = apps;
		AppComparator comparator = new AppComparator();
		Collections.sort(this.apps, comparator);
	}

	@Override
	public int getCount() {
		// Eleven items give a count of 10; three give 3.
		return apps.size() <= 10 ? apps.size() : 10;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.service_flow_rank_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.service_flow_rank_list_item_appicon);
			holder.up = (TextView) view.findViewById(R.id.service_flow_rank_list_item_app_up);
			holder.down = (TextView) view.findViewById(R.id.service_flow_rank_list_item_app_down);
			holder.count = (TextView) view.findViewById(R.id.service_flow_rank_list_item_app_count);
			holder.name = (TextView) view.findViewById(R.id.service_flow_rank_list_item_app_name);
			view.setTag(holder);
		}

		// Reading the holder back from the tag covers both fresh and recycled views in one place.
		holder = (ViewHolder) view.getTag();
		holder.icon.setImageDrawable(apps.get(position).icon);
		holder.name.setText(apps.get(position).title);
		// The item's description fills the down view, target the up view and tag the count view.
		holder.down.setText(apps.get(position).description);
		holder.up.setText(apps.get(position).target);
		holder.count.setText(apps.get(position).tag);
		return view;
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView down;
		public TextView up;
		public TextView count;
	}
    
	/**
	 * A raw Comparator lets Collections.sort take it for a List<ServiceItem>; any element that is
	 * not a ServiceItem fails the cast.
	 */
	class AppComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareFlow((ServiceItem) lhs, (ServiceItem) rhs);
		}

		public int compareFlow(ServiceItem lhs, ServiceItem rhs) {
			// Descending order: lhs 100 and rhs 200 give a positive result, so lhs sorts
			// after rhs.
			return rhs.timestamp < lhs.timestamp ? -1 : (rhs.timestamp == lhs.timestamp ? 0 : 1);
		}

	}
	
}
