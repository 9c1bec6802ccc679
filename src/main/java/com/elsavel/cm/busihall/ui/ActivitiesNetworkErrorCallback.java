/*
 * Network error callback for ActivitiesActivity that turns the failure into a message with code
 * 504 and a network-error text, posted to the static ActivitiesActivity.handler.
 */
package com.elsavel.cm.busihall.ui;

import android.os.Message;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ActivitiesNetworkErrorCallback implements ErrorCallback {
    final ActivitiesActivity activity;

    ActivitiesNetworkErrorCallback(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 504;
        message.obj = "网络不给力";
        ActivitiesActivity.handler.sendMessage(message);
    }
}
