/*
 * Login button of the broadband tip dialog: it closes tipDialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FamilyBroadbandLoginDialogClickListener implements View.OnClickListener {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandLoginDialogClickListener(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
			this.activity.tipDialog.dismiss();
		}

		// Unlike the exit button, navigation happens even when the dialog is null or already
		// hidden.
		Intent i = new Intent();
		i.setClass(this.activity, LoginActivityWithShortMessage.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
