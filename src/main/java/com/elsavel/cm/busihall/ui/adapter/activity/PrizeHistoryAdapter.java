/*
 * Shows a list of prize records held in a JSONArray, one row per element, each row giving a time,
 * a level label and a prize name. getView inflates a row or reuses a recycled one, keeping its
 * three TextViews in a PrizeHistoryHolder stored as the view tag. It then reads the object at that
 * index with optJSONObject and fills the three fields. The level label comes from awardLevelName,
 * which maps the start of the awardCode field to a fixed Chinese text.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class PrizeHistoryAdapter extends BaseAdapter {
	public Context context;
	public JSONArray awards;
	
	public PrizeHistoryAdapter(Context context, JSONArray awards) {
		this.context = context;
		this.awards = awards;
	}

	@Override
	public int getCount() {
		return awards.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer rather than the JSON object at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeHistoryHolder holder = null;
		if (convertView == null) {
			holder = new PrizeHistoryHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.signin_prize_history_list_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.signin_prize_history_tv1);
			holder.levelView = (TextView) convertView.findViewById(R.id.signin_prize_history_tv2);
			holder.nameView = (TextView) convertView.findViewById(R.id.signin_prize_history_tv3);
			convertView.setTag(holder);
		} else {
			holder = (PrizeHistoryHolder) convertView.getTag();
		}
		
		// Each field is read with optString, so a missing key gives optString's default instead of
		// throwing.
		holder.timeView.setText(awards.optJSONObject(position).optString("awardTime"));
		holder.levelView.setText(awardLevelName(awards.optJSONObject(position).optString("awardCode")));
		holder.nameView.setText(awards.optJSONObject(position).optString("awardName"));
		return convertView;
	}
	
	/**
	 * Compares the first eight characters of code against seven fixed prefixes, so "1006_1_3xyz"
	 * yields 三等奖. Any other prefix leaves the result empty. code must be at least eight characters
	 * long, since substring(0, 8) throws on shorter input.
	 */
	public String awardLevelName(String code){
		String level = "";
		if(code.substring(0, 8).equals("1006_2_1")){
			level = "鼓励奖";
		}else if(code.substring(0, 8).equals("1006_1_1")){
			level = "一等奖";
		}else if(code.substring(0, 8).equals("1006_1_2")){
			level = "二等奖";
		}else if(code.substring(0, 8).equals("1006_1_3")){
			level = "三等奖";
		}else if(code.substring(0, 8).equals("1006_1_4")){
			level = "四等奖";
		}else if(code.substring(0, 8).equals("1006_1_5")){
			level = "五等奖";
		}else if(code.substring(0, 8).equals("1006_1_6")){
			level = "六等奖";
		}
		return level;
	}
	
	static class PrizeHistoryHolder {
		public TextView timeView;
		public TextView levelView;
		public TextView nameView;
	}
}
