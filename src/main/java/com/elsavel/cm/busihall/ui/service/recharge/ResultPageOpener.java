/*
 * Opens the ServiceRechargeResult page from the payment view's context, with no extras, when
 * onDone is called. RechargePaymentView sets it as the PayResult callback for message 4357.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.util.FloorNavigator;

class ResultPageOpener implements RechargePaymentView.PayResultListener {
	final RechargePaymentView rechargePaymentView;

	ResultPageOpener(RechargePaymentView rechargePaymentView) {
		this.rechargePaymentView = rechargePaymentView;
	}

	@Override
	public void onDone() {
		FloorNavigator.startActivityByClassName(rechargePaymentView.context,
				null, ServiceRechargeResult.className);
	}
}
