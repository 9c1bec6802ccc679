package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * A network failure goes to the loader as message 1, like a failed reply.
 */
class HappyLifeNetworkFailCallback implements ErrorCallback {

    final HappyLifeActivities activity;

    HappyLifeNetworkFailCallback(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.loader.sendEmptyMessage(1);
    }

}
