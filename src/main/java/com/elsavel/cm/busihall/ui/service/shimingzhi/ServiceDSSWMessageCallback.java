/*
 * Error callback for ServiceDSSWActivity; it keeps no state and leaves every reaction to the
 * handler.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Any error posts message 1 to the activity's handler.
 */
class ServiceDSSWMessageCallback implements ErrorCallback {
    final ServiceDSSWActivity activity;

    ServiceDSSWMessageCallback(ServiceDSSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
