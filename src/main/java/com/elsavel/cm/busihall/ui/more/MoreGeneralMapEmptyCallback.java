/*
 * Error callback for the map screen whose onError has an empty body, so failures reported through
 * it cause no reaction.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MoreGeneralMapEmptyCallback implements ErrorCallback {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapEmptyCallback(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onError() {
    }
}
