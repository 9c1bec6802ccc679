/*
 * Back button of the second renewal screen; it delegates entirely to
 * familyBroadbandProceedActivity2.finishWithRedirect, so any leaving logic lives there.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandProceedBackClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedBackClickListener(familyBroadbandProceedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finishWithRedirect();
	}
}
