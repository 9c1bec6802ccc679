/*
 * Error listener for FloorPresenter's request: it posts code 1 to the presenter's handler, which
 * onMessage turns into the exception_data_is_null toast.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FloorErrorCallback implements ErrorCallback {
    final FloorPresenter owner;

    FloorErrorCallback(FloorPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1);
    }
}
