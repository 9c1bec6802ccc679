/*
 * Click listener that closes the intro activity's dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the intro activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ActivitiesIntroDialogLoginListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroDialogLoginListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The login screen is started and the activity finished even when no dialog was showing.
		Intent bundle = new Intent();
		bundle.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(bundle);
		activity.finish();
	}
}
