/*
 * Error callback that forwards any error to the mine fragment's main handler as message 1, the
 * code MineJsonResponseHandler2 sends for a failed request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineRetryCallback implements ErrorCallback {
    MineRetryCallback(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        MineFragment20160204.mainHandler.sendEmptyMessage(1);
    }

    final MineFragment20160204 fragment;
}
