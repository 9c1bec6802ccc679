package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SecondKillCountdownListener implements ErrorCallback {
    final SecondKillActivity activity;

    SecondKillCountdownListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Sends the same message 1 as SecondKillTimeoutListener does.
        this.activity.handler.sendEmptyMessage(1);
    }
}
