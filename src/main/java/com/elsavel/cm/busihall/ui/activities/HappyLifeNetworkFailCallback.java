package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * A network failure goes to the handler as message 1, like a failed reply.
 */
class HappyLifeNetworkFailCallback implements ErrorCallback {

    final HappyLifeActivities activity;

    HappyLifeNetworkFailCallback(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }

}
