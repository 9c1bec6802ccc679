/*
 * Error callback that dismisses the SettingGestureCheck loadingDialog and then sends message 20000
 * to its messageHandler, so the message is handled after the dialog is closed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class GestureCheckCompleteCallback implements ErrorCallback {
    final SettingGestureCheck gestureCheck;

    GestureCheckCompleteCallback(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onError() {
        gestureCheck.loadingDialog.dismiss();
        gestureCheck.messageHandler.sendEmptyMessage(20000);
    }
}
