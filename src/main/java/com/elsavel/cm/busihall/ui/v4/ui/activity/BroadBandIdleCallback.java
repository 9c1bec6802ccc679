/*
 * ErrorCallback bound to a BroadBandActivity whose onError is empty, so any error passed to it is
 * ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BroadBandIdleCallback implements ErrorCallback {
    final BroadBandActivity activity;

    BroadBandIdleCallback(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }
}
