/*
 * Reports a network failure on the award-users screen by sending message 1, carrying a fixed text,
 * to the activity's messageHandler.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AwardUsersNetworkFailCallback implements ErrorCallback {
    final ActivitiesAwardUsersActivity activity;

    AwardUsersNetworkFailCallback(ActivitiesAwardUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // The message comes from the global pool; sendMessage sets its target to messageHandler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = "网络不给力";
        activity.messageHandler.sendMessage(msg);
    }
}
