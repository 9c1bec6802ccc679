/*
 * Error callback that reports a failure to the host by posting an empty message with code 1 to its
 * static handler.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MyActivity20160706ErrorListener implements ErrorCallback {
    final MyActivity20160706 activity;

    MyActivity20160706ErrorListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        MyActivity20160706.handler.sendEmptyMessage(1);
    }
}
