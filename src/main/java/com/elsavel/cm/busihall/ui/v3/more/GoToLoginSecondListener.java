/*
 * Same login redirect for GesturePwdAddAccountReturnable2: dismiss messageDialog if it is showing,
 * then always start LoginActivityWithShortMessage and finish, unlike the close listener, which
 * does nothing without a visible dialog.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class GoToLoginSecondListener implements View.OnClickListener {

	final GesturePwdAddAccountReturnable2 activity;

	GoToLoginSecondListener(GesturePwdAddAccountReturnable2 activity) {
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
