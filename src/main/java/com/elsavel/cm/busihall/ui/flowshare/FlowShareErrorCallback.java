/*
 * Error listener set by FlowShareActivity.requestData; any request error becomes an empty message
 * 1 on the page's handler.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误回调处理
 */
class FlowShareErrorCallback implements ErrorCallback {
    final FlowShareActivity activity;

    FlowShareErrorCallback(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
