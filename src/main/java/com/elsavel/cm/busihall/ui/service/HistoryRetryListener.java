/*
 * Error callback that posts message 1 to the history handler; unlike the detail retry listener, it
 * does not call dismissLoading.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 业务办理进度查询：网络异常，点击重试
 */
class HistoryRetryListener implements ErrorCallback {
    final ServiceBusinessHistory history;

    HistoryRetryListener(ServiceBusinessHistory history) {
        this.history = history;
    }

    @Override
    public void onError() {
        history.handler.sendEmptyMessage(1);
    }
}
