/*
 * Shows a JSONArray of service records as rows holding the service name, the date and a status
 * word. dealService and dealDate are copied as text, while the status column maps "0" to 订购 and
 * every other value to 取消.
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

public class ServiceHistoryAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;

	public static class ServiceHistoryViewHolder {
		public TextView serviceView;
		public TextView dateView;
		public TextView statusView;
	}
	@SuppressLint("UseSparseArrays")
	public ServiceHistoryAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.length();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the JSON element.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceHistoryViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ServiceHistoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.service_busi_history_item, null);
			viewHolder.serviceView = (TextView) convertView.findViewById(R.id.textview_01);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.textview_02);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.textview_03);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceHistoryViewHolder) convertView.getTag();
		}

		// Every element must be a JSON object, because optJSONObject returns null otherwise; a
		// missing key shows as an empty string.
		viewHolder.serviceView.setText(items.optJSONObject(position).optString("dealService"));
		viewHolder.dateView.setText(items.optJSONObject(position).optString("dealDate"));
		// optString turns a number into text, so both {"status":"0"} and {"status":0} show 订购. A
		// status of 1, or no status at all (giving ""), shows 取消.
		if ("0".equals(items.optJSONObject(position).optString("status"))) {
			viewHolder.statusView.setText("订购");
		} else {
			viewHolder.statusView.setText("取消");
		}
		return convertView;
	}
}
