/*
 * Dialog button listener that dismisses the dialog and finishes RechargeAfterPayPayFeeBind, but
 * only while the owner's dialog exists and is showing; otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class BindDialogDismissListener implements View.OnClickListener {

	final RechargeAfterPayPayFeeBind owner;

	BindDialogDismissListener(RechargeAfterPayPayFeeBind owner) {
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
