/*
 * Switches the charge list between two orders. Both branches reset to page 1 and clear rows.
 * tv_daosort reuses sortedRows when they exist and no search is active; otherwise the list is
 * reloaded.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.RadioGroup;

import com.sh.cm.busihall.R;

class SortCheckedListener implements RadioGroup.OnCheckedChangeListener{
	
	final ChargeDetailActivity activity;

	SortCheckedListener(ChargeDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tv_zhensort:
			activity.page=1;
			activity.rows.clear();
            // The adapter may not exist yet, so it is refreshed only when present.
            if(activity.adapter!=null){activity.adapter.notifyDataSetChanged();}
			// Clearing isSearching here affects whether a later tv_daosort may reuse sortedRows.
			activity.isSearching=false;
			activity.loadDetail("", activity.startDate, activity.endDate);
			break;

		case R.id.tv_daosort:
			// Cached sortedRows are shown without a new load only if non-empty and not searching.
			if(activity.sortedRows.size()>0&&!activity.isSearching){
				activity.page=1;
				activity.rows.clear();
				activity.rows.addAll(activity.sortedRows);
				if(activity.adapter!=null){activity.adapter.notifyDataSetChanged();}
			}else{
				activity.page=1;
				activity.rows.clear();
				if(activity.adapter!=null){activity.adapter.notifyDataSetChanged();}
				activity.loadDetail("", activity.startDate, activity.endDate);
			}
			break;
		}
	}
}
