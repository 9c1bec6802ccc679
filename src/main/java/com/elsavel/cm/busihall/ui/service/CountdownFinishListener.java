/*
 * Error callback for the password page that hides the loading view when it is invoked, and does
 * nothing else.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class CountdownFinishListener implements ErrorCallback{

    final ServiceFeeDetailTrendPWD owner;

    CountdownFinishListener(ServiceFeeDetailTrendPWD activity) {
        owner = activity;
    }

    @Override
    public void onError() {
        owner.dismissLoading(); //隐藏加载页面
    }
}
