/*
 * When an error is reported, sends message 1 to callbackHandler, the same code
 * DailyAddressResponseHandler sends for a nonzero result.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class DailyAddressDismissCallback implements ErrorCallback {

    final DailyAddressActivity activity;

    DailyAddressDismissCallback(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.callbackHandler.sendEmptyMessage(1);
    }
}
