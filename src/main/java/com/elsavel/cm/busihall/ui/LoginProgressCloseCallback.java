/*
 * Error callback that closes the login activity's loading dialog.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class LoginProgressCloseCallback implements ErrorCallback {
    final LoginActivityWithShortMessage activity;

    LoginProgressCloseCallback(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Closing the loading dialog is the callback's only effect.
        activity.dismissLoadingDialog();
    }

}
