/*
 * Handles the cancel button of RechargeFragment's session-expired dialog: only while that dialog
 * is showing is it dismissed and the host activity finished.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class DialogExitListener implements View.OnClickListener {

	final RechargeFragment owner;

	DialogExitListener(RechargeFragment rechargeFragment) {
		owner = rechargeFragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.hostActivity.finish();
		}
	}
}
