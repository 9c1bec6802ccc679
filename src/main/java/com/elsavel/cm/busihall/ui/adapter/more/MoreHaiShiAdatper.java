/*
 * Builds rows from one JSON array of objects. Each object's "name" and "price" fields go into the
 * prices_list_item layout, and views are reused through a holder kept in the tag.
 */
package com.elsavel.cm.busihall.ui.adapter.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class MoreHaiShiAdatper extends BaseAdapter {

	public Context context;
	private JSONArray jsonArray;

	public MoreHaiShiAdatper(Context ctx, JSONArray jsonArray) {
		this.context = ctx;
		this.jsonArray = jsonArray;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHodler vh = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.prices_list_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.price_name);
			vh.price = (TextView) convertView.findViewById(R.id.price_cost);
			convertView.setTag(vh);
		}

		ViewHodler vh = (ViewHodler) convertView.getTag();
		// optString yields "" for a missing key. For example, {"name":"A"} shows "A" with an empty
		// price.
		vh.name.setText(jsonArray.optJSONObject(position).optString("name"));
		vh.price.setText(jsonArray.optJSONObject(position).optString("price"));

		return convertView;
	}

	static class ViewHodler {
		public TextView name, price;
	}

}
