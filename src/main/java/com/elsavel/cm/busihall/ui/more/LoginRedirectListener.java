/*
 * Click handler that dismisses the activity's dialog if it is showing, then opens the login screen
 * and finishes the current activity on every click.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {
	final MoreAbout activity;

	LoginRedirectListener(MoreAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The null check lets a click work even when no dialog was ever created; the login
		// redirect below runs either way.
		if(activity.dialog !=null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
