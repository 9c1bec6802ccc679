/*
 * Error listener for MineFloorPresenter's request; code 1 posted to its handler shows a toast and
 * re-renders the text stored under mine_cache.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MineErrorCallback implements ErrorCallback {
    final MineFloorPresenter owner;

    MineErrorCallback(MineFloorPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1);
    }
}
