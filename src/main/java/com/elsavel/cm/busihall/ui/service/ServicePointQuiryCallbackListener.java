/*
 * Error callback for the query page: any error becomes empty message 1 on quiry.handler, which
 * decides how to react.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServicePointQuiryCallbackListener implements ErrorCallback {
    final ServicePointExchangeQuiry quiry;

    ServicePointQuiryCallbackListener(ServicePointExchangeQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public void onError() {
        quiry.handler.sendEmptyMessage(1);
    }
}
