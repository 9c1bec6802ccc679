/*
 * Button on the first renewal screen that calls dismissDialog and then finishWithRedirect, in that
 * order, on familyBroadbandProceedActivity1.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandProceedRefreshClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedRefreshClickListener(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.dismissDialog();
		this.activity.finishWithRedirect();
	}
}
