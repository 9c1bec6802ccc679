/*
 * Handles the cancel button of the agreement dialog on RechargeBindBankCard by dismissing the
 * owner's choiceDialog, then logging the cancel tap through WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BankCardAgreementCancelListener implements View.OnClickListener {

	final RechargeBindBankCard owner;

	BankCardAgreementCancelListener(RechargeBindBankCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.choiceDialog.dismiss();
		WebtrendsUtil.logError(WebtrendsUtil.bindBankCard,"银行卡账单代扣/绑定充值业务客户协议/取消");
	}
}
