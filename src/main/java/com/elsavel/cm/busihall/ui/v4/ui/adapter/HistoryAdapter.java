/*
 * Lists history rows, each a map whose "date", "count" and "longTime" values fill three text views
 * of a recycled row. getItem returns the row's map and the id is its position.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseAdapter{
	
	private List<Map<String,String>> rows;
	private Context context;
	
	public HistoryAdapter(Context context,List<Map<String, String>> rows) {
		this.context = context;
		this.rows = rows;
	}
	
	@Override
	public int getCount() {
		// rows must not be null.
		return rows.size();
	}
	
	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.charge_xdfx_listview_item, null);
			holder = new ViewHolder();
			holder.dateView=(TextView)convertView.findViewById(R.id.tv_date);
			holder.countView=(TextView)convertView.findViewById(R.id.tv_count);
			holder.timeView=(TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row map is read by these three keys; a missing key gives null from Map.get.
		holder.dateView.setText(rows.get(position).get("date"));
		holder.countView.setText(rows.get(position).get("count"));
		holder.timeView.setText(rows.get(position).get("longTime"));
		
		return convertView;
	}

	static class ViewHolder {
		TextView dateView;
		TextView countView;
		TextView timeView;
    }
	
}
