/*
 * Reports a page error to MoreShakeHistory's handler as empty message 1, the code
 * ShakeHistoryResponseHandler also sends when a request fails.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ShakeHistoryPageCallback implements ErrorCallback {

    MoreShakeHistory history;

    ShakeHistoryPageCallback(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onError() {
        history.handler.sendEmptyMessage(1);
    }
}
