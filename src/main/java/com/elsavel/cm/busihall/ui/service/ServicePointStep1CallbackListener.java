/*
 * Error callback for step one. It posts empty message 20000 to the static
 * ServicePointExchangeStep1.messageHandler and never reads the step1 field.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServicePointStep1CallbackListener implements ErrorCallback {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1CallbackListener(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    @Override
    public void onError() {
        ServicePointExchangeStep1.messageHandler.sendEmptyMessage(20000);
    }
}
