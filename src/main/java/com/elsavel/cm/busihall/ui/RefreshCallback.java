/*
 * Error callback that posts an empty message with what 1 to MoreActivity's static handler whenever
 * an error is reported.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RefreshCallback implements ErrorCallback {
    final MoreActivity activity;

    RefreshCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        MoreActivity.handler.sendEmptyMessage(1);
    }
}
