/*
 * Shows one row per JSON object in an array of points not yet in effect. For each object it copies
 * five string fields (creation date, class type, balance value, balance type and effective date)
 * into five text views of a recycled row layout.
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
 *	非生效积分
 */
public class NoEffectiveIntegralAdapter extends BaseAdapter{
	private Context context;
	private JSONArray jsonArray;
	
	public NoEffectiveIntegralAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}

	public int getCount() {
		// Each array element is one row, so an empty array yields an empty list.
		return jsonArray.length();
	}

	public Object getItem(int position) {
		// Returns the position, not the JSON object for that row.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// A row is inflated and its views looked up only once; the holder kept as the view's tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bservice_noeff_inte_listview, null);
			vHolder.date = (TextView) convertView.findViewById(R.id.item_bs_no_int_date);
			vHolder.kind = (TextView) convertView.findViewById(R.id.item_bs_no_int_kind);
			vHolder.point = (TextView) convertView.findViewById(R.id.item_bs_no_int_point);
			vHolder.subject = (TextView) convertView.findViewById(R.id.item_bs_no_int_subject);
			vHolder.effect = (TextView) convertView.findViewById(R.id.item_bs_no_int_effect);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// optString does not throw for an absent key, so a missing field shows as blank text
		// instead of stopping the list.
		vHolder.date.setText(jsonArray.optJSONObject(position).optString("createDate"));
		vHolder.kind.setText(jsonArray.optJSONObject(position).optString("classType"));
		vHolder.point.setText(jsonArray.optJSONObject(position).optString("balanceValue"));
		vHolder.subject.setText(jsonArray.optJSONObject(position).optString("balanceType"));
		vHolder.effect.setText(jsonArray.optJSONObject(position).optString("effectiveDate"));
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView date ;
		public TextView kind ;
		public TextView point ;
		public TextView subject ;
		public TextView effect ;
	}

}
