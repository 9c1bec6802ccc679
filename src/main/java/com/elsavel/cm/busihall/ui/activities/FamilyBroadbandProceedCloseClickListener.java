/*
 * Close button of the first renewal screen; it simply finishes familyBroadbandProceedActivity1
 * without redirecting or touching its dialogs.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandProceedCloseClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedCloseClickListener(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
