/*
 * Reports any error by sending an empty message with what 1 to HomeActivity's static handler, the
 * same code used for a failed result.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HomeMessageCallback implements ErrorCallback {
    final HomeActivity activity;

    HomeMessageCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onError() {
        HomeActivity.handler.sendEmptyMessage(1);
    }
}
