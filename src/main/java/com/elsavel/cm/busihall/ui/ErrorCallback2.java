/*
 * Error callback that reports a failure to MoreActivity by posting an empty message with what 4370
 * on the activity's static handler.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ErrorCallback2 implements ErrorCallback {
    final MoreActivity activity;

    ErrorCallback2(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        MoreActivity.handler.sendEmptyMessage(4370);
    }
}
