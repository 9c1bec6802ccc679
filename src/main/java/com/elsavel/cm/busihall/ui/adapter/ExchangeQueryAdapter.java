/*
 * Shows a JSONArray of exchange query records as rows, one object per position. Each object's
 * name, current points and date are copied into three text views held in a tagged view holder.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class ExchangeQueryAdapter extends BaseAdapter {

	public ExchangeQueryAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}

	public Context context;
	public JSONArray jsonArray;

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// opt returns null instead of throwing when the position is out of range.
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QueryViewHolder holder=null;
		if (convertView == null) {
			 holder=new QueryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_quiry_item, null);
			holder.titleView=(TextView) convertView.findViewById(R.id.exchange_quirry_title);
			holder.dateView=(TextView) convertView.findViewById(R.id.exchange_quirry_date);
			holder.pointView=(TextView) convertView.findViewById(R.id.exchange_quirry_curr_point);
			convertView.setTag(holder);
		}
		// The holder is always read back from the tag, which covers both a new row and a recycled
		// one.
		holder=(QueryViewHolder) convertView.getTag();
		// optString gives an empty string for a missing key, but an element that is not a JSON
		// object makes optJSONObject return null, and the optString call on it then throws.
		holder.titleView.setText(jsonArray.optJSONObject(position).optString("name"));
		holder.pointView.setText(jsonArray.optJSONObject(position).optString("currPoint"));
		holder.dateView.setText(jsonArray.optJSONObject(position).optString("date"));
		
		return convertView;
	}

	
/**
 * 动态加载显示的内容
 */
	static class QueryViewHolder {
		public TextView titleView;
		public TextView pointView;
		public TextView dateView;

	}

}
