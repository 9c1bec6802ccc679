/*
 * First button of the not-logged-in prompt: starts LoginActivityWithShortMessage, dismisses
 * alertDialog and restarts the scanner, leaving the capture screen open behind the login screen.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginNowListener implements View.OnClickListener {

	final CaptureActivity activity;

	LoginNowListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.alertDialog.dismiss();
		activity.restartScanner();
	}
}
