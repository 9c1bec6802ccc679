package com.elsavel.cm.busihall.ui.v3.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Request errors go to handler as what 1, matching the non-zero result code path.
 */
class RechargeOrderCallback implements ErrorCallback {
    final RechargeOrderActivity activity;

    RechargeOrderCallback(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
