/*
 * Error callback that posts message 1 to the activity's static secondary handler and does nothing
 * else.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ShowHomeCallback implements ErrorCallback {
    final LoginedHomeActivity activity;

    ShowHomeCallback(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);

    }
}
