package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 详单分析的每日明细：每行是日期(calldate)、次数(count)与时长(longTime)
 */
public class ChargeEachDayDetailAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> rows;

	public ChargeEachDayDetailAdapter(Context context, List<Map<String, Object>> rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.charge_xdfx_listview_item, null);
		}
		Map<String, Object> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_date)).setText(String.valueOf(row.get("calldate")));
		((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(row.get("count")));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(String.valueOf(row.get("longTime")));
		return convertView;
	}
}
