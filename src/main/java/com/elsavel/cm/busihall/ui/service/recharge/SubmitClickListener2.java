/*
 * Click handler that calls the confirm page's invokeBaseCancel and then dismissDialog, in that
 * order, on every click.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
	final ConfirmRecharge recharge;

	SubmitClickListener2(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		recharge.invokeBaseCancel();
		recharge.dismissDialog();
	}
}
