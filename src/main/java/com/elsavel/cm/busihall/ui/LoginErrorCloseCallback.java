/*
 * Error callback that only hides the login screen's loading dialog.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class LoginErrorCloseCallback implements ErrorCallback {
    final LoginActivityWithShortMessage activity;

    LoginErrorCloseCallback(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // No message is sent; closing the dialog is the whole reaction to the error.
        activity.dismissLoadingDialog();
    }

}
