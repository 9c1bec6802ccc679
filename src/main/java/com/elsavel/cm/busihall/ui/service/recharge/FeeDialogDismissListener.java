/*
 * Dismisses RechargeAfterPayPayFee's dialog and finishes the activity, but only when the dialog
 * exists and is showing; otherwise a tap does nothing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class FeeDialogDismissListener implements View.OnClickListener {

	final RechargeAfterPayPayFee owner;

	FeeDialogDismissListener(RechargeAfterPayPayFee owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.finish();
		}
	}
}
