/*
 * Error callback that posts message 1 to the bill activity's handler, the same code the bill retry
 * callback sends.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**账单详情-网络异常*/
class FeeBillEmptyRetryCallback implements ErrorCallback {
    final ServiceFeeBill bill;

    FeeBillEmptyRetryCallback(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onError() {
        bill.handler.sendEmptyMessage(1);
    }
}
