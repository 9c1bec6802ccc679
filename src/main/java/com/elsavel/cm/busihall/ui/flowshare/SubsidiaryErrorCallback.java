/*
 * Error listener set by FlowShareSubsidiaryActivity.requestData; a request error posts empty
 * message 1 to that page's handler.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SubsidiaryErrorCallback implements ErrorCallback {
    final FlowShareSubsidiaryActivity activity;

    SubsidiaryErrorCallback(FlowShareSubsidiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
