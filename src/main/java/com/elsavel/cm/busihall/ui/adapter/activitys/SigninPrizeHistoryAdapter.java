/*
 * Lists sign-in prize history from a JSONArray, one row per element, showing award time, a rank
 * label and award name. Row TextViews are cached in a holder on the view tag and rebound by
 * position on each getView call. getRank turns the first eight characters of each element's
 * awardCode into one of seven fixed rank labels.
 */
package com.elsavel.cm.busihall.ui.adapter.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class SigninPrizeHistoryAdapter extends BaseAdapter{

	public Context context;
	
	public JSONArray jsonArray;

	public SigninPrizeHistoryAdapter(Context context, JSONArray jsonArray) {
		super();
		this.context = context;
		this.jsonArray = jsonArray;
	}

	@Override
	public int getCount() {
		// Each element must be a JSON object; optJSONObject returns null for any other value, and
		// the chained optString call would then throw NullPointerException.
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the JSON element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if(convertView == null){
			vh = new ViewHodler();
			
			convertView= LayoutInflater.from(context).inflate(R.layout.signin_prize_history_list_item, null);
			vh.time = (TextView) convertView.findViewById(R.id.signin_prize_history_tv1);
			vh.rank = (TextView) convertView.findViewById(R.id.signin_prize_history_tv2);
			vh.content = (TextView) convertView.findViewById(R.id.signin_prize_history_tv3);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		// optString returns an empty string for a missing key instead of throwing.
		vh.time.setText(jsonArray.optJSONObject(position).optString("awardTime"));
		vh.rank.setText(getRank(jsonArray.optJSONObject(position).optString("awardCode")));
		vh.content.setText(jsonArray.optJSONObject(position).optString("awardName"));
		
		return convertView;
	}

	/**
	 * Only the first 8 characters are compared, so anything after the prefix is ignored; for
	 * example "1006_1_3" followed by any suffix gives 三等奖. A code shorter than 8 characters,
	 * including the empty string that a missing awardCode yields, throws
	 * StringIndexOutOfBoundsException, and an unmatched prefix returns "" and leaves the rank cell
	 * blank.
	 */
	public String getRank(String awardCode){
		String rank = "";
		if(awardCode.substring(0, 8).equals("1006_2_1")){
			rank = "鼓励奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_1")){
			rank = "一等奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_2")){
			rank = "二等奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_3")){
			rank = "三等奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_4")){
			rank = "四等奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_5")){
			rank = "五等奖";
		}else if(awardCode.substring(0, 8).equals("1006_1_6")){
			rank = "六等奖";
		}
		return rank;
	}
	
	static class ViewHodler{
		
		public TextView time;
		
		public TextView rank;
		
		public TextView content;
	}
}
