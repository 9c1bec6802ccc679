/*
 * Click handler that dismisses the message dialog if it is showing, then starts
 * LoginActivityWithShortMessage and finishes the current activity; the navigation happens on every
 * click.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class GoToLoginListener implements View.OnClickListener {

	final GesturePwdAddAccountReturnable activity;

	GoToLoginListener(GesturePwdAddAccountReturnable activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
