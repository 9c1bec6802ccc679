/*
 * Handles a click by dismissing the activity's dialog if it is showing, then always opening
 * LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {
	final FourGOptionalActivity activity;

	LoginRedirectListener(FourGOptionalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing the activity after starting login keeps it from staying behind the login
		// screen.
		activity.finish();
	}
}
