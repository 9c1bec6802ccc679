/*
 * Error callback that sends empty message 1 to MineFragment20160204.mainHandler and leaves it to
 * the handler to react to the failure.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineLoadFailCallback implements ErrorCallback {
    final MineFragment20160204 fragment;

    MineLoadFailCallback(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        MineFragment20160204.mainHandler.sendEmptyMessage(1);
    }
}
