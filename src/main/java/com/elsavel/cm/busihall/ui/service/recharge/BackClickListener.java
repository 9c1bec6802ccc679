/*
 * Click listener that closes the RechargeAfterPay screen by handing off to the owner's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RechargeAfterPay owner;

	BackClickListener(RechargeAfterPay owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
