/*
 * Back button of the bind-card screen. It calls finishWithRedirect, then logs a return event under
 * the bindBankCard key; ReturnClickListener2 does the same.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ReturnClickListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    ReturnClickListener(RechargeBindBankCard card) {
        super();
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        card.finishWithRedirect();
        WebtrendsUtil.logError(WebtrendsUtil.bindBankCard, "返回");
	}
}
