/*
 * Error callback that forwards any error to the promotion fragment's static handler as message 1,
 * the code also used for parse failures.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PromotionRetryCallback implements ErrorCallback {
    PromotionRetryCallback(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        PromotionFragment.handler.sendEmptyMessage(1);
    }

    final PromotionFragment fragment;
}
