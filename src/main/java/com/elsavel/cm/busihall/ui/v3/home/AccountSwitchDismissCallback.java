/*
 * When an error is reported, closes the activity's progressDialog, which must already exist when
 * this callback fires.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 收起提示框
 */
class AccountSwitchDismissCallback implements ErrorCallback {

    final AccountSwitchActivity activity;

    AccountSwitchDismissCallback(AccountSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.progressDialog.dismiss();
    }
}
