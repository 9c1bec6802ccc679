/*
 * Error callback that reports a failure by posting an empty message with code 1 to the host's
 * messageHandler.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MyActivityErrorListener implements ErrorCallback {
    final MyActivity activity;

    MyActivityErrorListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.messageHandler.sendEmptyMessage(1);
    }
}
