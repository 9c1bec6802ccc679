/*
 * Error callback that posts 1 to the static secondary handler, the code the home data callback
 * posts for a failed load.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RetryCallback implements ErrorCallback {
    final LoginedHomeActivity activity;

    RetryCallback(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
    }
}
