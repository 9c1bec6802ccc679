/*
 * Error callback that posts message 1 to the bill activity's handler and does nothing else.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**查询账单-网络异常*/
class FeeBillRetryCallback implements ErrorCallback {
    final ServiceFeeBill bill;

    FeeBillRetryCallback(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onError() {
        bill.handler.sendEmptyMessage(1);
    }
}
