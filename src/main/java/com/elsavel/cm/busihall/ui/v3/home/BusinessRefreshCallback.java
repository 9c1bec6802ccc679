/*
 * Reports an error to AlreadyBusinessActivity's handler as empty message 1, the same as
 * BusinessCallbackHandler.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BusinessRefreshCallback implements ErrorCallback {

    final AlreadyBusinessActivity activity;

    BusinessRefreshCallback(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }

}
