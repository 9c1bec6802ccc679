/*
 * Click handler that sends the user from a RechargePaymentView to the short-message login screen.
 * It dismisses the view's warning dialog if that is showing, then starts login from the view's
 * context and finishes that context, which must be an Activity.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {

	final RechargePaymentView owner;

	LoginRedirectListener(RechargePaymentView osk) {
		owner = osk;
	}

	@Override
	public void onClick(View view) {
		if (owner.warningDialog != null && owner.warningDialog.isShowing()) {
			owner.warningDialog.dismiss();
		}
		Intent i = new Intent();
		i.setClass(owner.context, LoginActivityWithShortMessage.class);
		owner.context.startActivity(i);
		((Activity) owner.context).finish();

	}
}
