/*
 * Turns any failure of an asynchronous call into message 1021, the code the other splash callbacks
 * also use for failed requests.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 异步调用失败后的回调
 *
 */
class SplashErrorCallback implements ErrorCallback {

    final SplashActivity activity;

    SplashErrorCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        SplashActivity.messageHandler.sendEmptyMessage(1021);
    }

}
