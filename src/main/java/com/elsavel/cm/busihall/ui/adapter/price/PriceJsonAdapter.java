/*
 * Shows name and price pairs from a JSONArray of objects in prices_list_item rows. getView reuses
 * rows through a PriceJsonHolder kept in the view tag. It then reads the name and price fields of
 * the object at the row's index with optString, so a missing field gives optString's default
 * instead of throwing.
 */
package com.elsavel.cm.busihall.ui.adapter.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class PriceJsonAdapter extends BaseAdapter {
	public Context context;

	private JSONArray items;

	static class PriceJsonHolder {
		public TextView nameView;
		public TextView priceView;
	}

	public PriceJsonAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer, not the JSON object at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceJsonHolder holder = null;
		if (convertView == null) {
			holder = new PriceJsonHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.prices_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.price_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_cost);
			convertView.setTag(holder);
		} else {
			holder = (PriceJsonHolder) convertView.getTag();
		}
		
		holder.nameView.setText(items.optJSONObject(position).optString("name"));
		holder.priceView.setText(items.optJSONObject(position).optString("price"));
		return convertView;
	}
}
