/*
 * Error callback that only shows the 网络异常! toast, using bill.app as the context; it posts no
 * handler message.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

/*** 网络异常提示*/
class FeeBillNetworkErrorCallback implements ErrorCallback {
    final ServiceFeeBill bill;

    FeeBillNetworkErrorCallback(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onError() {
        MessageUtil.showToast(bill.app, "网络异常!", 2);
    }
}
