/*
 * Dialog button listener that first dismisses the owner's dialog, then leaves RechargeBindBankCard
 * through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class BankCardSubmitListener implements View.OnClickListener {

	final RechargeBindBankCard owner;

	BankCardSubmitListener(RechargeBindBankCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		owner.finishWithRedirect();
	}
}
