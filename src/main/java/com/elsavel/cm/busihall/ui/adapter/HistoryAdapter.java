/*
 * Shows one history record as a fixed list of title and value rows. Titles come from a string
 * array chosen by type, and values come from a map keyed per row position. Type 1 reads point
 * exchange keys (date, name, currPoints, usedPoints); any other type reads recharge keys (payDate,
 * payService, payType, money).
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 有礼兑换、充值缴费查询历史记录ListView的适配器
 */
public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] titles;
	private HashMap<String, String> values;
	private int type;

	public HistoryAdapter(Context context, HashMap<String, String> values,
			int type) {
		inflater = LayoutInflater.from(context);
		// Type 0 picks the recharge titles; every other value picks the point titles.
		if (type == 0) {
			titles = context.getResources().getStringArray(
					R.array.service_recharge_history_adapter_item);
		} else {
			titles = context.getResources().getStringArray(
					R.array.service_point_history_adapter_item);
		}
		this.values = values;
		this.type = type;
	}

	@Override
	public int getCount() {
		// The row count follows the title array, not the map, so the array length sets how many
		// positions are bound.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(
					R.layout.service_recharge_history_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.service_recharge_history_item_title);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.service_recharge_history_item_value);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.service_rechagre_history_root);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		holder.titleView.setText(titles[position]);
		// Positions 0 to 3 each read one map key; a higher position sets only the title.
		switch (position) {
		case 0:
			if (type == 1) {
				holder.valueView.setText(values.get("date"));
			} else {
				holder.valueView.setText(values.get("payDate"));
			}
			break;
		case 1:
			if (type == 1) {
				holder.valueView.setText(values.get("name"));
			} else {
				holder.valueView.setText(values.get("payService"));
			}
			break;
		case 2:
			if (type == 1) {
				holder.valueView.setText(values.get("currPoints"));
			} else {
				holder.valueView.setText(values.get("payType"));
			}
			break;
		case 3:
			if (type == 1) {
				holder.valueView.setText(values.get("usedPoints"));
			} else {
				// 金额以分为单位，转换为元显示
				DecimalFormat df = new DecimalFormat("#0.00");
				// For example "1234" becomes 12.34 and is shown as "12.34", and "5" is shown as
				// "0.05". A null or non-numeric value makes parseFloat throw.
				Float us = Float.parseFloat(values.get("money")) / 100f;
				holder.valueView
						.setText(df.format(us).toString());
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	class HistoryViewHolder {
		TextView titleView;
		TextView valueView;
		LinearLayout rootLayout;
	}

}
