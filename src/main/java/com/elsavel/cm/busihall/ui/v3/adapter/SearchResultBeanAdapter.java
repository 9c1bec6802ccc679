/*
 * Lists search results held as FloorItemBean objects, showing each bean's title in the same row
 * layout that SearchResultAdapter uses. Rows are inflated with View.inflate from the given
 * Activity and reused through a static holder.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.List;

public class SearchResultBeanAdapter extends BaseAdapter {
	private Activity activity;
	private List<FloorItemBean> items;
	
	/**
	 * A static nested class, so holders keep no reference to the adapter.
	 */
	private static class SearchResultBeanViewHolder {
		private TextView titleView;
	}

	public SearchResultBeanAdapter(Activity activity, List<FloorItemBean> items) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultBeanViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchResultBeanViewHolder();
			convertView = View.inflate(activity, R.layout.item_search_listview_result_txt, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_result_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultBeanViewHolder) convertView.getTag();
		}
		// The bean is read straight from the list by position, and its title fills the row.
		viewHolder.titleView.setText(items.get(position).getTitle());
		return convertView;
	}
}
