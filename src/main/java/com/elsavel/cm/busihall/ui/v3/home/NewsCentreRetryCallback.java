/*
 * Reports a failed message centre request by sending 1021 to the activity's messageHandler, with
 * no message object attached.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 消息中心 - 加载失败回调
 */
class NewsCentreRetryCallback implements ErrorCallback {

    final NewsCentreActivity activity;

    NewsCentreRetryCallback(NewsCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler
                .sendEmptyMessage(1021);
    }
}
