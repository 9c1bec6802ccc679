/*
 * Submit button of the first renewal screen: it counts a tracking event, copies four displayed
 * values into a map and opens familyBroadbandProceedActivity2 by class name through
 * FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class FamilyBroadbandProceedSubmitClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedSubmitClickListener(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费",
				(String) null, String.valueOf(familyBroadbandProceedActivity1.trackingCount++),
				(String) null);

		// The values are the views' displayed text at click time. They go under the keys name, zf,
		// startTime and endTime, which the second screen must read back.
		Map<String, String> map = new HashMap<>();
		map.put("name", this.activity.offerNameView.getText().toString());
		map.put("zf", this.activity.oldFeeView.getText().toString());
		map.put("startTime", this.activity.startDateButton.getText().toString());
		map.put("endTime", this.activity.endDateButton.getText().toString());

		FloorNavigator.startActivityByClassName(this.activity, map, familyBroadbandProceedActivity2.className);
	}
}
