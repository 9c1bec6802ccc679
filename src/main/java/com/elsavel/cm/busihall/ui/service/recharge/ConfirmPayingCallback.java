/*
 * Payment-result listener for a ConfirmPaying screen: when RechargePaymentView reports onDone, it
 * opens ServiceRechargeResult by class name with no parameters.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.util.FloorNavigator;

class ConfirmPayingCallback implements RechargePaymentView.PayResultListener{

    final ConfirmPaying activity;

    ConfirmPayingCallback(ConfirmPaying paying) {
        activity = paying;
    }

    @Override
    public void onDone() {
        FloorNavigator.startActivityByClassName(activity, null, ServiceRechargeResult.className);
    }
}
