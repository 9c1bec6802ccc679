/*
 * Back button of the broadband booking screen: it logs a 返回 tracking event, then leaves through
 * the activity's finishWithRedirect path.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FamilyBroadbandBackClickListener implements View.OnClickListener {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandBackClickListener(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.logError(WebtrendsUtil.broadbandBooking, "返回");
		this.activity.finishWithRedirect();
	}
}
