package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AffirmTimeoutListener implements ErrorCallback {


    final ServicePointExchangeAffirm activity;

    AffirmTimeoutListener(
            ServicePointExchangeAffirm servicePointExchangeAffirm) {
        this.activity = servicePointExchangeAffirm;
    }

    /**
     * A request error on the confirm page is posted to handler as message 1021.
     */
    public void onError() {

        ServicePointExchangeAffirm.handler.sendEmptyMessage(1021);
    }
}
