/*
 * Error callback for the tariff activity request that sends message 1 to the activity's handler,
 * the same code the data callback sends after a successful transport.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TariffActivityErrorCallback implements ErrorCallback{

    private final MoreHATTariffActivity activity;

    TariffActivityErrorCallback(MoreHATTariffActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
