/*
 * Shows two parallel JSONArrays side by side in prices_list_item rows, the name from prices and
 * the cost from costs at the same index. The row count comes from prices alone.
 * JSONArray.optString returns its default for an index past the end, so a shorter costs array
 * leaves later cost cells at that default instead of throwing.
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

public class PriceListAdapter extends BaseAdapter {
	public Context context;

	private JSONArray prices;
	private JSONArray costs;

	static class PriceViewHolder {
		public TextView nameView;
		public TextView costView;
	}

	public PriceListAdapter(Context context, JSONArray prices, JSONArray costs) {
		this.context = context;
		this.prices = prices;
		this.costs = costs;
	}

	@Override
	public int getCount() {
		return prices.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer rather than any element of the two arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceViewHolder holder = null;
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.prices_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.price_name);
			holder.costView = (TextView) convertView.findViewById(R.id.price_cost);
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}

		// Both arrays are read at the same position, so their entries must line up one to one.
		holder.nameView.setText(prices.optString(position));
		holder.costView.setText(costs.optString(position));

		return convertView;
	}
}
