/*
 * Error callback for the HangKong request that sends message 1 to the activity's handler, the same
 * code the data callback sends after a successful transport.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HangKongErrorCallback implements ErrorCallback{

    private final MoreHangKongActivity activity;
    HangKongErrorCallback(MoreHangKongActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
