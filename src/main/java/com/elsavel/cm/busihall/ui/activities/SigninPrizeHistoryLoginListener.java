/*
 * A click dismisses the activity's alert dialog if it is showing, then opens the short-message
 * login screen and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SigninPrizeHistoryLoginListener implements View.OnClickListener {
	final SigninPrizeHistory activity;
	
	SigninPrizeHistoryLoginListener(SigninPrizeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}

		// This runs whether or not a dialog was showing, so every click leads to the login screen.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
