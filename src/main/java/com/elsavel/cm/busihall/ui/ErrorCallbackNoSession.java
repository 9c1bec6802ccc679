/*
 * Error callback that posts message 4370 to the activity's static secondary handler, the same code
 * the home status callback sends on failure.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ErrorCallbackNoSession implements ErrorCallback {
    final LoginedHomeActivity activity;

    ErrorCallbackNoSession(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        LoginedHomeActivity.secondaryHandler.sendEmptyMessage(4370);

    }
}
