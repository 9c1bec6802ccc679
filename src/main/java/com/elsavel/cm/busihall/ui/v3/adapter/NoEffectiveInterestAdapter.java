/*
 * Shows a JSONArray of records as rows of five text fields: createDate, classType, balanceValue,
 * balanceType and effectiveDate, each read with optString. Row views are inflated once and reused
 * through NoEffectiveInterestViewHolder. The adapter keeps the array reference it was given, so
 * edits to that array appear on the next bind.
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

public class NoEffectiveInterestAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;

	public static class NoEffectiveInterestViewHolder {
		public TextView dateView;
		public TextView kindView;
		public TextView pointView;
		public TextView subjectView;
		public TextView effectView;
	}

	public NoEffectiveInterestAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The row count follows the array length, one row per element.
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
		NoEffectiveInterestViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NoEffectiveInterestViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bservice_noeff_inte_listview, null);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.item_bs_no_int_date);
			viewHolder.kindView = (TextView) convertView
					.findViewById(R.id.item_bs_no_int_kind);
			viewHolder.pointView = (TextView) convertView
					.findViewById(R.id.item_bs_no_int_point);
			viewHolder.subjectView = (TextView) convertView
					.findViewById(R.id.item_bs_no_int_subject);
			viewHolder.effectView = (TextView) convertView
					.findViewById(R.id.item_bs_no_int_effect);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NoEffectiveInterestViewHolder) convertView.getTag();
		}

		// Every element must be a JSON object, since optJSONObject returns null for anything else.
		// A missing key makes optString return an empty string, so the field shows blank.
		viewHolder.dateView.setText(items.optJSONObject(position).optString(
				"createDate"));
		viewHolder.kindView.setText(items.optJSONObject(position).optString(
				"classType"));
		viewHolder.pointView.setText(items.optJSONObject(position).optString(
				"balanceValue"));
		viewHolder.subjectView.setText(items.optJSONObject(position).optString(
				"balanceType"));
		viewHolder.effectView.setText(items.optJSONObject(position).optString(
				"effectiveDate"));

		return convertView;
	}

}
