/*
 * Reports a failed points balance request by sending 2222 to the activity's messageHandler, the
 * same code a nonzero result produces.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 积分余额查询 - 加载失败回调
 */
class IntegralQueryRetryCallback implements ErrorCallback {

    final IntegralQueryActivity activity;

    IntegralQueryRetryCallback(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(2222);
    }
}
