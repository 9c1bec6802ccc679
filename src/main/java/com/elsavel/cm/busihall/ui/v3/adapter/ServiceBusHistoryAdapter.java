/*
 * Shows a service history from a JSON array, one row per object. Each row holds the service name,
 * the date, and a label saying whether the dealing was an order or a cancellation.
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

public class ServiceBusHistoryAdapter extends BaseAdapter{

	private Context context ;
	private JSONArray jsonArray ;
	
	@SuppressLint("UseSparseArrays")
	public ServiceBusHistoryAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}
	
	public int getCount() {
		return jsonArray.length();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		// Ids are just positions, so they shift when rows are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null ;
		if (convertView == null) {
			vHolder = new ViewHolder() ;
			// The row is inflated once and its holder stored as the tag, so a recycled convertView
			// reuses its looked-up text views.
			convertView = LayoutInflater.from(context).inflate(R.layout.service_busi_history_item, null);
			vHolder.name = (TextView) convertView.findViewById(R.id.textview_01) ;
			vHolder.time = (TextView) convertView.findViewById(R.id.textview_02) ;
			vHolder.deal = (TextView) convertView.findViewById(R.id.textview_03) ;
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag() ;
		}
		vHolder.name.setText(jsonArray.optJSONObject(position).optString("dealService"));
		vHolder.time.setText(jsonArray.optJSONObject(position).optString("dealDate"));
		// Status "0" shows 订购 (order); any other value shows 取消 (cancel), including an absent
		// status, which optString turns into empty text.
		if ("0".equals(jsonArray.optJSONObject(position).optString("status"))) {
			vHolder.deal.setText("订购");
		}else {
			vHolder.deal.setText("取消");
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
		public TextView time;
		public TextView deal;
	}

}
