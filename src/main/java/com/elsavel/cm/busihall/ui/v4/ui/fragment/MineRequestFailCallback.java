/*
 * Error callback that turns a failed request into empty message 1 on
 * MineFragment20160204.mainHandler; the fragment reference is kept but not read.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineRequestFailCallback implements ErrorCallback {
    final MineFragment20160204 fragment;

    MineRequestFailCallback(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        MineFragment20160204.mainHandler.sendEmptyMessage(1);
    }
}
