/*
 * Lists past award records from three parallel string lists: award name, award time and mobile
 * number. A row is inflated only when the list view supplies no recycled one, its TextViews are
 * cached in a holder on the view tag, and every getView call rebinds all three texts by position.
 */
package com.elsavel.cm.busihall.ui.adapter.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class SecondKillHistoryAdapter extends BaseAdapter{

	public Context context;
	
	public List<String> awardNameDate;
	
	public List<String> awardTimeDate;
	
	public List<String> mobileNoDate;
	
	
	
	public SecondKillHistoryAdapter(Context context,
			List<String> awardNameDate, List<String> awardTimeDate,List<String> mobileNoDate) {
		super();
		this.context = context;
		this.awardNameDate = awardNameDate;
		this.awardTimeDate = awardTimeDate;
		this.mobileNoDate = mobileNoDate;
	}

	@Override
	public int getCount() {
		// awardNameDate sets the row count; awardTimeDate and mobileNoDate must be at least as
		// long, or getView throws for the extra positions.
		return awardNameDate.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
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
			
			convertView= LayoutInflater.from(context).inflate(R.layout.second_kill_history_list_item, null);
			vh.second_kill_history_mobileNo = (TextView) convertView.findViewById(R.id.second_kill_history_mobileNo);
			vh.second_kill_history_awardTime = (TextView) convertView.findViewById(R.id.second_kill_history_awardTime);
			vh.second_kill_history_awardName = (TextView) convertView.findViewById(R.id.second_kill_history_awardName);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		
		// All three fields are rewritten on each call because a recycled row still shows the text
		// of the row it last displayed.
		vh.second_kill_history_awardName.setText(awardNameDate.get(position));
		vh.second_kill_history_awardTime.setText(awardTimeDate.get(position));
		vh.second_kill_history_mobileNo.setText(mobileNoDate.get(position));
		
		return convertView;
	}

	static class ViewHodler{
		
		public TextView second_kill_history_awardName;
		
		public TextView second_kill_history_awardTime;
		
		public TextView second_kill_history_mobileNo;
	}
}
