/*
 * Error callback for the PUK request that posts 1021 to messageHandler, separate from the 1 sent
 * when the request fails.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PukInfoTimeoutCallback implements ErrorCallback {

    final PukInfoActivity activity;

    PukInfoTimeoutCallback(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(1021);
    }
}
