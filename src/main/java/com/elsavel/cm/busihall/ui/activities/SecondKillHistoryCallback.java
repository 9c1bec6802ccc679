/*
 * Reports a failed request to SecondKillHistoryActivity by posting empty message 1 to its handler,
 * the same code a nonzero result code gets.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SecondKillHistoryCallback implements ErrorCallback {

    final SecondKillHistoryActivity activity;

    SecondKillHistoryCallback(SecondKillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
