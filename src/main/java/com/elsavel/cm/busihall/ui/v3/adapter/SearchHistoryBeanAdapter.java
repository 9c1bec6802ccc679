/*
 * Lists search history entries held as FloorItemBean objects, showing each bean's title in the
 * same row layout that SearchHistoryAdapter uses. setItems swaps in a whole new list and calls
 * notifyDataSetChanged, so the list view rebinds its rows from it.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.List;

public class SearchHistoryBeanAdapter extends BaseAdapter {
	private Context context;
	private List<FloorItemBean> items;

	public class SearchHistoryBeanViewHolder {
		private TextView titleView;
	}

	public SearchHistoryBeanAdapter(Context context, List<FloorItemBean> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Replaces the list reference, not its contents. The new list must not be null, because
	 * getCount reads its size.
	 */
	public void setItems(List<FloorItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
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
		SearchHistoryBeanViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchHistoryBeanViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_listview_history, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_history_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHistoryBeanViewHolder) convertView.getTag();
		}
		// Shows the bean's getTitle value; its name is not used here.
		viewHolder.titleView.setText(items.get(position).getTitle());
		return convertView;
	}
}
