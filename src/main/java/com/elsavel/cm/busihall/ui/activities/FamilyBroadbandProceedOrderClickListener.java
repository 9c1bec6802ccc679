/*
 * Order button of the second renewal screen: it records a tracking event, then calls requestData.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FamilyBroadbandProceedOrderClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedOrderClickListener(familyBroadbandProceedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the static counter on familyBroadbandProceedActivity1, which that screen's submit
		// button shares. Post-increment sends the old value, so a count of 0 is sent as "0" and 1
		// is stored.
		WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费",
				(String) null, String.valueOf(familyBroadbandProceedActivity1.trackingCount++),
				(String) null);
		this.activity.requestData();
	}
}
