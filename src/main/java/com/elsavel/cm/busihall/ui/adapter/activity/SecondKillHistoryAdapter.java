/*
 * Shows award history rows of award name, award time and mobile number from three parallel lists,
 * with the row count set by awardNames. Rows reuse convertView through a SecondKillHistoryHolder
 * kept in the view's tag, so view lookups happen once per inflated row.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class SecondKillHistoryAdapter extends BaseAdapter {
	public Context context;
	public List<String> awardNames;
	public List<String> awardTimes;
	public List<String> mobileNos;

	public SecondKillHistoryAdapter(Context context, List<String> awardNames, List<String> awardTimes, List<String> mobileNos) {
		this.context = context;
		this.awardNames = awardNames;
		this.awardTimes = awardTimes;
		this.mobileNos = mobileNos;
	}

	public int getCount() {
		// awardTimes and mobileNos must be at least as long as awardNames, as getView reads all
		// three at each position.
		return awardNames.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the award.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SecondKillHistoryHolder holder;

		if (convertView == null) {
			holder = new SecondKillHistoryHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.second_kill_history_list_item, null);
			holder.mobileView = (TextView) convertView.findViewById(R.id.second_kill_history_mobileNo);
			holder.timeView = (TextView) convertView.findViewById(R.id.second_kill_history_awardTime);
			holder.nameView = (TextView) convertView.findViewById(R.id.second_kill_history_awardName);
			convertView.setTag(holder);
		} else {
			holder = (SecondKillHistoryHolder) convertView.getTag();
		}
		
		// All three texts are set on every bind, so a recycled row carries nothing over.
		holder.nameView.setText(awardNames.get(position));
		holder.timeView.setText(awardTimes.get(position));
		holder.mobileView.setText(mobileNos.get(position));
		
		return convertView;
	}

	static class SecondKillHistoryHolder {
		public TextView mobileView;
		public TextView nameView;
		public TextView timeView;
	}
}
