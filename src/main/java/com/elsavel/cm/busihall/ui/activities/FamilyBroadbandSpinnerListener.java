/*
 * Keeps familyBroadbandActivity2.selectedRegion in step with the install-address spinner and logs
 * a 安装地址 tracking event on each selection.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FamilyBroadbandSpinnerListener implements AdapterView.OnItemSelectedListener {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandSpinnerListener(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Stores the raw adapter position, so index 0 means the first listed entry.
		// onNothingSelected leaves the last stored value unchanged.
		this.activity.selectedRegion = position;
		WebtrendsUtil.logError(WebtrendsUtil.broadbandBooking, "安装地址");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
