/*
 * Handles the confirm button of RechargeFragment's session-expired dialog. It dismisses the dialog
 * if it is showing, then opens the short-message login screen and finishes the host activity, even
 * when the dialog had already closed.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DialogLoginListener implements View.OnClickListener {

	final RechargeFragment owner;

	DialogLoginListener(RechargeFragment rechargeFragment) {
		owner = rechargeFragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		Intent i = new Intent();
		i.setClass(owner.hostActivity, LoginActivityWithShortMessage.class);
		owner.hostActivity.startActivity(i);
		owner.hostActivity.finish();

	}
}
