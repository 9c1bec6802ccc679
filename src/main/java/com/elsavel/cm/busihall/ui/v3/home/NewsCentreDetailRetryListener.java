package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * On error, posts 1 to handler, the same code as a transport failure.
 */
class NewsCentreDetailRetryListener implements ErrorCallback {
    final NewsCentreDetailActivity activity;
    NewsCentreDetailRetryListener(NewsCentreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
