/*
 * Shows one text row per element of a JSON array, using each object's "name". It also tags the
 * text view with that object so a click or selection handler can read the whole entry. A null
 * array counts as empty.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 套餐之间的交换
 * 
 */
public class PackageExchangeListAdapter extends BaseAdapter {

	private Context context;
	private JSONArray items;

	public PackageExchangeListAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null array, so no row is built from it.
		return items != null ? items.length() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		PackageExchangeListViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.package_exchange_list_item, null);
			viewHolder = new PackageExchangeListViewHolder();
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.package_exchange_textview);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PackageExchangeListViewHolder) view.getTag();
		}
		viewHolder.nameView.setText(items.optJSONObject(pos).optString("name"));
		// Set on every bind because the view is reused. A stale tag would otherwise point at a
		// different row's object.
		viewHolder.nameView.setTag(	items.optJSONObject(pos));
		return view;
	}

	public static class PackageExchangeListViewHolder {
		public TextView nameView;
	}

}
