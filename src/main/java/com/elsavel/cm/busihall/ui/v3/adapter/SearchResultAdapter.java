/*
 * Lists search results, showing the "name" value of each map in the given list; row views are
 * inflated once and reused through a holder that caches the one text view.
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

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> items;

	public class SearchResultViewHolder {
		private TextView nameView;
	}

	public SearchResultAdapter(Context context, List<Map<String, Object>> items) {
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
		SearchResultViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchResultViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_listview_result_txt, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_result_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultViewHolder) convertView.getTag();
		}
		// The name value must be non-null, because toString is called on it.
		viewHolder.nameView.setText(items.get(position).get("name").toString());
		return convertView;
	}
}
