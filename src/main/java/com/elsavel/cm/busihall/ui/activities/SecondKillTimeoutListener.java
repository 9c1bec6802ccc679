package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SecondKillTimeoutListener implements ErrorCallback {
    final SecondKillActivity activity;

    SecondKillTimeoutListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Identical to the countdown listener: both report by sending message 0.
        this.activity.handler.sendEmptyMessage(0);
    }
}
