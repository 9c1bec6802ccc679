/*
 * Lists search history titles: each row's text comes from the "title" value of one map in the
 * given list, and row views are reused through a holder that caches the title view.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> items;

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter; it caches only
	 * the title view.
	 */
	public class SearchHistoryViewHolder {
		private TextView titleView;
	}

	public SearchHistoryAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole map for that row.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchHistoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_listview_history, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_history_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHistoryViewHolder) convertView.getTag();
		}
		// The title value must be non-null, because toString is called on it; any object type is
		// shown through its toString text.
		viewHolder.titleView.setText(items.get(position).get("title").toString());
		return convertView;
	}
}
