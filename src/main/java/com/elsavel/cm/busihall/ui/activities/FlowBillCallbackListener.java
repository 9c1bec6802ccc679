package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 流量账单请求错误的监听器。
 */
class FlowBillCallbackListener implements ErrorCallback {

    final FlowBillActivity activity;

    FlowBillCallbackListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Request errors become message 1280 on the activity's handler.
        activity.handler.sendEmptyMessage(1280);
    }
}
