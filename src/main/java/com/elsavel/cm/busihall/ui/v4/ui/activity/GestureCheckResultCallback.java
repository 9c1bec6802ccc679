/*
 * User-info listener that posts both outcomes to the SettingGestureCheck messageHandler. Success
 * runs GestureCheckSuccessRunnable, and an error runs GestureCheckToastRunnable with the message,
 * which may be null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.request.UserInfoLoader;

class GestureCheckResultCallback implements UserInfoLoader.UserInfoListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckResultCallback(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onLoaded() {
        gestureCheck.messageHandler.post(new GestureCheckSuccessRunnable(this));
    }

    @Override
    public void onError(final String message) {
        gestureCheck.messageHandler.post(new GestureCheckToastRunnable(this, message));
    }
}
