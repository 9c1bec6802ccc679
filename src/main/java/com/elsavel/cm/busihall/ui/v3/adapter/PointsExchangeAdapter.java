/*
 * Shows points entries from a JSON array, with name, date and current points in each row. Each
 * row's views are reused through a holder stored as the view's tag. items must be non-null, since
 * getCount reads its length without a check.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 积分兑换
 * 
 */
public class PointsExchangeAdapter extends BaseAdapter {

	private Context context;
	private JSONArray items;

	@SuppressLint("UseSparseArrays")
	public PointsExchangeAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position, not the JSON entry.
		return pos;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		PointsExchangeViewHolder pointViewHolder = null;
		if (view == null) {
			pointViewHolder = new PointsExchangeViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_bservice_ex_inte_listview, null);
			pointViewHolder.explainView = (TextView) view
					.findViewById(R.id.item_bs_ex_int_explain);
			pointViewHolder.dateView = (TextView) view
					.findViewById(R.id.item_bs_ex_int_date);
			pointViewHolder.pointView = (TextView) view
					.findViewById(R.id.item_bs_ex_int_point);
			view.setTag(pointViewHolder);
		} else {
			pointViewHolder = (PointsExchangeViewHolder) view.getTag();
		}
		// Keys read are "name", "date" and "currPoint". A missing key shows an empty string, and a
		// non-object element makes optJSONObject return null so the chained call throws.
		pointViewHolder.explainView.setText(items.optJSONObject(pos).optString(
				"name"));
		pointViewHolder.dateView.setText(items.optJSONObject(pos).optString(
				"date"));
		pointViewHolder.pointView.setText(items.optJSONObject(pos).optString(
				"currPoint"));
		return view;
	}

	public static class PointsExchangeViewHolder {
		public TextView explainView;

		public TextView dateView;

		public TextView pointView;
	}

}
