/*
 * Reports an error callback from the login request by posting message 4004 to the static
 * loginHandler; it reads nothing from the owning activity.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class LoginTimeoutListener implements ErrorCallback {
    final LoginActivityWithShortMessage owner;

    LoginTimeoutListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    @Override
    public void onError() {
        LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(4004);
    }
}
