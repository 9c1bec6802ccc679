package com.elsavel.cm.busihall.ui.v3.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Routes every request error to handler with what 0, the same code the response handler
 * sends when the result code is non-zero.
 */
class ServiceRechargeCallback implements ErrorCallback {
    final ServiceRechargeActivity activity;

    ServiceRechargeCallback(ServiceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(0);
    }
}
