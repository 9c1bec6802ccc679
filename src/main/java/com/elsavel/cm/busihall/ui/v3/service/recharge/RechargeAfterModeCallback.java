package com.elsavel.cm.busihall.ui.v3.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Request errors go to handler as what 1, the same code used for a non-zero result code.
 */
class RechargeAfterModeCallback implements ErrorCallback {
    final RechargeAfterModeActivity activity;

    RechargeAfterModeCallback(RechargeAfterModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
