/*
 * Sends the user from the confirm page to the SMS login screen: the shared dialog is dismissed if
 * it is showing, the login activity is started, and the confirm page finishes.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Jump to SMS login.
 */
class LoginRedirectListener2 implements View.OnClickListener {
	final ConfirmRecharge recharge;

	LoginRedirectListener2(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		if (recharge.dialog != null) {
			if (recharge.dialog.isShowing()) {
				recharge.dialog.dismiss();
			}
		}
		Intent intent = new Intent();
		intent.setClass(recharge, LoginActivityWithShortMessage.class);
		recharge.startActivity(intent);
		// Finishing after startActivity takes the confirm page off the back stack, so pressing
		// back on the login screen does not return here.
		recharge.finish();
	}
}
