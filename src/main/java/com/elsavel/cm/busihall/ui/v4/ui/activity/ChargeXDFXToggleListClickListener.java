/*
 * Click handler that expands or collapses the call history list on ChargeXDFXActivity, keeping the
 * drawable, the list and the title row in step.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.adapter.HistoryAdapter;
import com.elsavel.cm.busihall.util.CommonUtils;

class ChargeXDFXToggleListClickListener implements android.view.View.OnClickListener {
	final ChargeXDFXActivity activity;

	ChargeXDFXToggleListClickListener(ChargeXDFXActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// When callDetailList is null or empty, the tap does nothing.
		if (activity.callDetailList != null && activity.callDetailList.size() != 0) {
			// When enabled is true the list is collapsed, so a tap shows it and clears enabled.
			// For example, true leads to VISIBLE and false leads to GONE.
			if (activity.enabled) {
				activity.lookingView.setCompoundDrawables(null, null, activity.topDrawable, null);
				activity.enabled = false;
				activity.listView.setVisibility(View.VISIBLE);
			}else {
				activity.lookingView.setCompoundDrawables(null, null,activity.bottomDrawable, null);
				activity.enabled = true;
				activity.listView.setVisibility(View.GONE);
			}
			// A fresh adapter is set on every tap, including when the list is collapsing.
			activity.listView.setAdapter(new HistoryAdapter(activity, activity.callDetailList));
			if (activity.listView.getVisibility() == View.VISIBLE) {
				activity.titleLayout.setVisibility(View.VISIBLE);
			}else {
				activity.titleLayout.setVisibility(View.GONE);
			}
			// This runs last, after visibility and the adapter are set.
			CommonUtils.measureListHeight( activity. listView);
		}
	}
}
