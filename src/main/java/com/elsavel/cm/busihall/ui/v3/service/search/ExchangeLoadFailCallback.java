/*
 * Reports a failed load to the exchange activity by sending message 1 to its handler. This is the
 * same code ExchangeResultHandler sends for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ExchangeLoadFailCallback implements ErrorCallback {
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeLoadFailCallback(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onError() {
        exchangeActivity.handler.sendEmptyMessage(1);
    }
}
