/*
 * Error callback that sends message 4004 to the activity's callbackHandler and does nothing else;
 * the handler decides what follows.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 发送消息4004
 */
class RetryActionCallback implements ErrorCallback {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    RetryActionCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.callbackHandler.sendEmptyMessage(4004);
    }
}
