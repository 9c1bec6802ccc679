/*
 * Turns any error into an empty message 1 on the payment activity's handler, so the handler
 * decides how to react.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ActivityFailureCallback implements ErrorCallback {
    final ServiceDSSWYHKRZFSActivity activity;

    ActivityFailureCallback(ServiceDSSWYHKRZFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
