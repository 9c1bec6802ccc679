/*
 * Reports a failed points history request by sending message 1 to the page's handler, which then
 * shows a no-data toast.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 积分使用历史加载失败回调
 */
class IntegralHistoryCallback implements ErrorCallback {

    final IntegralHistoryView owner;

    IntegralHistoryCallback(IntegralHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1);
    }
}
