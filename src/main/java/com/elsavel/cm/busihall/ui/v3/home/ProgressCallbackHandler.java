/*
 * Receives UserInfoLoader's outcome and posts it to AddAccountActivity's handler. onLoaded runs
 * OnSuccessRunnable, and onError runs OnErrorRunnable with the message, both on the handler's
 * thread.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.request.UserInfoLoader;

class ProgressCallbackHandler implements UserInfoLoader.UserInfoListener {
    final AddAccountActivity activity;

    ProgressCallbackHandler(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.messageHandler.post(new OnSuccessRunnable(this));
    }

    @Override
    public void onError(String s) {
        activity.messageHandler.post(new OnErrorRunnable(this, s));

    }
}
