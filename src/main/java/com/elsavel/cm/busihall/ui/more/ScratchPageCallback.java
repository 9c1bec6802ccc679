/*
 * Reports a page error to MoreScratchActivity's handler as empty message 1, the same code
 * ScratchResponseHandler sends for failed requests.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ScratchPageCallback implements ErrorCallback {

    MoreScratchActivity activity;

    ScratchPageCallback(MoreScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
