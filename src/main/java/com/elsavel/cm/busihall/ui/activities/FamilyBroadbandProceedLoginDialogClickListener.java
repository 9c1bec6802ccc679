/*
 * Login button of the first renewal screen's confirmDialog: it closes the dialog when visible,
 * then opens LoginActivityWithShortMessage and finishes this screen.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FamilyBroadbandProceedLoginDialogClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedLoginDialogClickListener(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
			this.activity.confirmDialog.dismiss();
		}

		// Navigation runs whatever the dialog's state, so a click after the dialog is gone still
		// leads to login.
		Intent i = new Intent();
		i.setClass(this.activity, LoginActivityWithShortMessage.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
