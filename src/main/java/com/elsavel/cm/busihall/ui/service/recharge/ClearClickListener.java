/*
 * Click handler that only calls dismissDialog on the bind-card screen it was given.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    ClearClickListener(RechargeBindBankCard card) {
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        card.dismissDialog();
	}
}
