/*
 * Payment result listener for RechargeAfterPayPayFee: once payment is done, it opens
 * ServiceRechargeResult by class name with no extra data.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.util.FloorNavigator;

class FeeConfirmCallback implements RechargePaymentView.PayResultListener{
	final RechargeAfterPayPayFee owner;
	FeeConfirmCallback(RechargeAfterPayPayFee owner){
		this.owner = owner;
	}
	@Override
	public void onDone() {
		FloorNavigator.startActivityByClassName(owner, null, ServiceRechargeResult.className);
	}
}
