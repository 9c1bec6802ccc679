/*
 * Back-button listener that leaves RechargeAfterPayPayFee through the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class FeeBackClickListener implements View.OnClickListener {

	final RechargeAfterPayPayFee owner;

	FeeBackClickListener(RechargeAfterPayPayFee owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
