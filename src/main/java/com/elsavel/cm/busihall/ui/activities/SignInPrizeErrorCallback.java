package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SignInPrizeErrorCallback implements ErrorCallback {

    final SignInPrizeActivity activity;

    SignInPrizeErrorCallback(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // A network error posts message 0, the failure toast, as a failed reply does.
        activity.handler.sendEmptyMessage(0);
    }
}
