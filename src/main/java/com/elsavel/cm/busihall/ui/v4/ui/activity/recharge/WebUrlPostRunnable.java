/*
 * Runnable posted by WebUrlCallback that calls showWebTip with the callback's activity on the
 * handler's thread.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

class WebUrlPostRunnable implements Runnable {

    final WebUrlCallback callback;

    WebUrlPostRunnable(WebUrlCallback dialog) {
        this.callback = dialog;
    }

    @Override
    public void run() {
        RechargeBindBankCardActivity.showWebTip(callback.activity);
    }
}
