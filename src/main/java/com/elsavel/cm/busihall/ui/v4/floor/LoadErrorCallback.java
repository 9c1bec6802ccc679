/*
 * Reports a failed request to FloorLoader by posting message 1 to its handler, which leads to an
 * error toast.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 加载错误回调
 */
class LoadErrorCallback implements ErrorCallback {
    final FloorLoader loader;

    LoadErrorCallback(FloorLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError() {
        loader.handler.sendEmptyMessage(1);
    }

}
