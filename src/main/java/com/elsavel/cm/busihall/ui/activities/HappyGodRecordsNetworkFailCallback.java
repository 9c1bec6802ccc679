/*
 * Maps a network failure to message 1, the same message HappyGodRecordsCallback sends for a failed
 * status or request.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HappyGodRecordsNetworkFailCallback implements ErrorCallback {

    final HappyGodRecords activity;

    HappyGodRecordsNetworkFailCallback(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }

}
