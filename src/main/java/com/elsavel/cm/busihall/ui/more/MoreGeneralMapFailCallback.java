/*
 * Reports a failure to the map screen by posting 501 to its static handler, the same code the map
 * response handlers post on failure.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MoreGeneralMapFailCallback implements ErrorCallback {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapFailCallback(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onError() {
        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);
    }
}
