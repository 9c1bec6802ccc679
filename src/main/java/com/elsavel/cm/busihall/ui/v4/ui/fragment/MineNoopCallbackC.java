/*
 * Error callback for the mine fragment whose onError does nothing, so errors routed here are
 * ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineNoopCallbackC implements ErrorCallback {
    MineNoopCallbackC(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
    }

    final MineFragment20160204 fragment;
}
