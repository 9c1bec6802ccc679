/*
 * Error callback that sends empty message 0, the same signal the response handler gives for a
 * non-zero transport code.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ThresholdTimeoutListener implements ErrorCallback {

    final ServiceLiuLangFaZhiActivity owner;

    ThresholdTimeoutListener(ServiceLiuLangFaZhiActivity activity) {
        owner = activity;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(0);
    }
}
