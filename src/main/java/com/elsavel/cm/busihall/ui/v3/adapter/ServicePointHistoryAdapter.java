/*
 * Shows a points history list in which each JSONArray entry supplies a date, name, usedPoints and
 * currPoints. The three label strings in strs are repeated beside those values in every row.
 * getJsonArraySize swaps in a new array only when type is 1, and it does not call
 * notifyDataSetChanged itself.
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

public class ServicePointHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private JSONArray jsonArray;
	/**
	 * Must hold at least three labels, since getView reads indices 0, 1 and 2 for every row.
	 */
	private String [] strs;
	
	

	@SuppressLint("UseSparseArrays")
	public ServicePointHistoryAdapter(Context context, JSONArray jsonArray,
			String[] strs) {
		super();
		this.context = context;
		this.jsonArray = jsonArray;
		this.strs = strs;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//使用ViewHolder缓存视图提高性能
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_history_item, null);
			
			vh.time = (TextView)convertView.findViewById(R.id.history_item_time);
			vh.explain = (TextView)convertView.findViewById(R.id.history_item_explain);
			vh.explainContent = (TextView)convertView.findViewById(R.id.history_item_explain_content);			
			vh.change = (TextView)convertView.findViewById(R.id.history_item_change);
			vh.changeContent = (TextView)convertView.findViewById(R.id.history_item_change_content);
			vh.residue = (TextView)convertView.findViewById(R.id.history_item_residue);
			vh.residueContent = (TextView)convertView.findViewById(R.id.history_item_residue_content);
			convertView.setTag(vh); // 将ViewHolder储存在View中
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Missing keys show as empty text, because optString returns "" for absent names.
		vh.time.setText(jsonArray.optJSONObject(position).optString("date"));
		vh.explain.setText(strs[0]);
		vh.explainContent.setText(jsonArray.optJSONObject(position).optString("name"));
		vh.change.setText(strs[1]);
		vh.changeContent.setText(jsonArray.optJSONObject(position).optString("usedPoints"));
		vh.residue.setText(strs[2]);
		vh.residueContent.setText(jsonArray.optJSONObject(position).optString("currPoints"));
		return convertView;
	}
	
	/**
	 * Any type other than 1 leaves the current array unchanged.
	 */
	public void getJsonArraySize(JSONArray jsonArray, int type){
		if(type == 1){
			this.jsonArray = jsonArray;
		}
	}
	
	
	/**
	 * ViewHolder定义图层的东西
	 *	
	*/
	public static class ViewHolder {
		public TextView time;
		public TextView explain;
		public TextView explainContent;
		public TextView change;
		public TextView changeContent;
		public TextView residue;
		public TextView residueContent;
	}

}
