package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SecondKillCountdownListener implements ErrorCallback {
    final SecondKillActivity activity;

    SecondKillCountdownListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Sends message 0, the busy toast, as a failed operate reply does.
        this.activity.handler.sendEmptyMessage(0);
    }
}
