/*
 * Back-button listener for RechargeAfterPayPayFeeBind that leaves the screen through the owner's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class BindBackClickListener implements View.OnClickListener {

	final RechargeAfterPayPayFeeBind owner;

	BindBackClickListener(RechargeAfterPayPayFeeBind owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
