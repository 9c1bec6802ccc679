/*
 * Shows the card screen's choice dialog first and only then calls dismissDialog.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    ResetClickListener(RechargeBindBankCard card) {
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        card.showChoiceDialog();
        card.dismissDialog();
	}
}
