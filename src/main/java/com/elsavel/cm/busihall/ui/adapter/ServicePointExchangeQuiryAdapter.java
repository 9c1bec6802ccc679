/*
 * Shows point-exchange query results straight from a JSONArray, with one row per element. Each row
 * reads the element's "name", "currPoint" and "date" values into three text views that are cached
 * in a ViewHolder.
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

public class ServicePointExchangeQuiryAdapter extends BaseAdapter {
	
	public Context context;
	public JSONArray jsonArray;
	
	public ServicePointExchangeQuiryAdapter(Context context,JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}
	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// opt returns null rather than throwing for an index outside the array.
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView==null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.exchange_quiry_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.exchange_quirry_title);
			vh.date = (TextView) convertView.findViewById(R.id.exchange_quirry_date);
			vh.currPoint = (TextView) convertView.findViewById(R.id.exchange_quirry_curr_point);
			convertView.setTag(vh);
		}
		
		vh = (ViewHolder) convertView.getTag();
		// optString turns a missing key into blank text. optJSONObject returns null for an element
		// that is not a JSON object, and calling optString on that null throws.
		vh.title.setText(jsonArray.optJSONObject(position).optString("name"));
		vh.currPoint.setText(jsonArray.optJSONObject(position).optString("currPoint"));
		vh.date.setText(jsonArray.optJSONObject(position).optString("date"));
		return convertView;
	}

	static class ViewHolder{
		public  TextView title;
		public  TextView date;
		public  TextView currPoint;
	}
	
	
}
