/*
 * Click listener that closes the broadband activity's confirm dialog if it is showing, then opens
 * LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FamilyBroadbandProceedLoginListener implements View.OnClickListener {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedLoginListener(familyBroadbandProceedActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
		}
		// The login screen starts and the activity finishes whether or not a dialog was showing.
		Intent bundle = new Intent();
		bundle.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(bundle);
		activity.finish();
	}
}
