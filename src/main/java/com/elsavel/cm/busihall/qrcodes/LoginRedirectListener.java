/*
 * Second button of the dialog built in case 8193. It dismisses confirmDialog only when it is
 * showing, opens LoginActivityWithShortMessage and closes the capture screen, so unlike
 * LoginNowListener it does not restart the scanner.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {

	final CaptureActivity activity;

	LoginRedirectListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
