/*
 * Error callback for the HaiShi request that sends message 1 to the activity's handler, the same
 * code the data callback sends after a successful transport.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HaiShiErrorCallback implements ErrorCallback{

    private final MoreHaiShiActivity activity;
    HaiShiErrorCallback(MoreHaiShiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
