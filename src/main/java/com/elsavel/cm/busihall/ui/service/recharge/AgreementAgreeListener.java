/*
 * Handles the agree button of the card agreement dialog: it submits the binding with a null
 * argument, dismisses the choice dialog and logs the agree event.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AgreementAgreeListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    AgreementAgreeListener(RechargeBindBankCard card) {
        super();
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        card.submitBind(null);
        card.choiceDialog.dismiss();
        WebtrendsUtil.logError(WebtrendsUtil.bindBankCard,
                "银行卡账单代扣/绑定充值业务客户协议/同意");
	}
}
