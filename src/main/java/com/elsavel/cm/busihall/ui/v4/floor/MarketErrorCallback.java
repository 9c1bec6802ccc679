/*
 * Error listener for MarketFloorPresenter's request; posting code 1 to its handler makes onMessage
 * show the exception_data_is_null toast.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MarketErrorCallback implements ErrorCallback {
    final MarketFloorPresenter owner;

    MarketErrorCallback(MarketFloorPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1);
    }
}
