/*
 * Error callback that reports any failure as empty message 1 on the static mainHandler, the same
 * code the Mine response handlers send on failure.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineFailureCallback implements ErrorCallback {
    final MineFragment20160204 fragment;

    MineFailureCallback(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        MineFragment20160204.mainHandler.sendEmptyMessage(1);
    }
}
