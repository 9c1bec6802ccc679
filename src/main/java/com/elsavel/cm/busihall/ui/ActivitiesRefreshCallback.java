/*
 * Error callback that reports a failure to the activities screen as message 1 on its dataHandler.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ActivitiesRefreshCallback implements ErrorCallback {
    final ActivitiesActivity activity;

    ActivitiesRefreshCallback(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // ActivitiesResultHandler also sends code 1 when a reply has a non-zero result code.
        activity.dataHandler.sendEmptyMessage(1);
    }

}
