/*
 * Error callback whose onError only calls dismissLoading on SettingGestureCheck, hiding the
 * loading view without sending any message.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class GestureCheckProgressCallback implements ErrorCallback {
    final SettingGestureCheck gestureCheck;

    GestureCheckProgressCallback(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onError() {
        gestureCheck.dismissLoading();
    }
}
