/*
 * Error callback with the same effect as RefreshCallback: each onError posts what 1 to
 * MoreActivity's static handler.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RefreshCallback2 implements ErrorCallback {
    final MoreActivity activity;

    RefreshCallback2(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        MoreActivity.handler.sendEmptyMessage(1);
    }
}
