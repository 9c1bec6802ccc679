/*
 * Error callback for step two. It posts empty message 20000 to the static
 * ServicePointExchangeStep2.handler and never reads the step2 field.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServicePointStep2CallbackListener implements ErrorCallback {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2CallbackListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public void onError() {
        ServicePointExchangeStep2.handler.sendEmptyMessage(20000);
    }
}
