/*
 * Shows two parallel string lists in prices_list_item rows, names on the left and costs on the
 * right. The row count comes from names alone. getView reuses rows through a PriceStringHolder
 * kept in the view tag.
 */
package com.elsavel.cm.busihall.ui.adapter.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class PriceStringAdapter extends BaseAdapter {
	public Context context;

	private List<String> names;
	private List<String> costs;

	static class PriceStringHolder {
		public TextView nameView;
		public TextView costView;
	}
	
	public PriceStringAdapter(Context context, List<String> names, List<String> costs) {
		this.context = context;
		this.names = names;
		this.costs = costs;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer, not the string at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceStringHolder holder = null;
		if (convertView == null) {
			holder = new PriceStringHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.prices_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.price_name);
			holder.costView = (TextView) convertView.findViewById(R.id.price_cost);
			convertView.setTag(holder);
		} else {
			holder = (PriceStringHolder) convertView.getTag();
		}
		
		holder.nameView.setText(names.get(position));
		// costs may be null, in which case the cost view is not set. When costs is given, it must
		// be at least as long as names, since List.get throws past the end.
		if(costs != null){
			holder.costView.setText(costs.get(position));
		}
		return convertView;
	}
}
