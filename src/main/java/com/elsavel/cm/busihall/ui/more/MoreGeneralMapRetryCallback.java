package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MoreGeneralMapRetryCallback implements ErrorCallback {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapRetryCallback(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onError() {
        // handler is static on the activity, so this posts 501 without using owner.
        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);
    }
}
