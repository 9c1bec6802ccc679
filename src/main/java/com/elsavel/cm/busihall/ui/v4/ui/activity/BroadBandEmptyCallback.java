/*
 * ErrorCallback tied to a BroadBandActivity whose onError body is empty, so an error reported
 * through it changes nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BroadBandEmptyCallback implements ErrorCallback {
    final BroadBandActivity activity;

    BroadBandEmptyCallback(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }
}
