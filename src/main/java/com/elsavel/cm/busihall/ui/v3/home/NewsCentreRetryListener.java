/*
 * Error callback that posts 1021 to the news centre's messageHandler and leaves the response to
 * that handler.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NewsCentreRetryListener implements ErrorCallback {
    final NewsCentreActivity activity;
    NewsCentreRetryListener(NewsCentreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(1021);
    }
}
