/*
 * Sends the user from RechargeAfterPayPayFee to LoginActivityWithShortMessage. It dismisses the
 * dialog if it is showing, starts login, then finishes the owner whether or not a dialog was
 * shown.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FeeDialogLoginListener implements View.OnClickListener {

	final RechargeAfterPayPayFee owner;

	FeeDialogLoginListener(RechargeAfterPayPayFee owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		Intent i = new Intent();
		i.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(i);
		owner.finish();
	}
}
