/*
 * Error callback that hides the detail page's loading indicator and posts message 1, the code used
 * for failed requests.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 网络异常，点击重试
 */
class DetailRetryListener implements ErrorCallback {
    final ServiceBusinessDetail detail;

    DetailRetryListener(ServiceBusinessDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onError() {
        detail.dismissLoading();
        ServiceBusinessDetail.handler.sendEmptyMessage(1);
    }
}
