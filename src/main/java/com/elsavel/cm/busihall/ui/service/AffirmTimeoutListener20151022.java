/*
 * Error callback bound to a ServicePointExchangeAffirm20151022 fragment; onError reads only that
 * fragment's callbackHandler and sends an empty message, so the receiver gets no error detail.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AffirmTimeoutListener20151022 implements ErrorCallback {
    final ServicePointExchangeAffirm20151022 fragment;
    AffirmTimeoutListener20151022(
            ServicePointExchangeAffirm20151022 fragment) {
        this.fragment = fragment;
    }

    /**
     * Request errors are posted to callbackHandler as message 1021.
     */
    public void onError() {
        fragment.callbackHandler.sendEmptyMessage(1021);
    }
}
