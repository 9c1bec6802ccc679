/*
 * Second button of the retry dialog; it delegates to gotoPasswordLogin, which cancels the scan and
 * opens the short-message login screen for a result.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class LoginFingerprintPasswordClickListener implements View.OnClickListener {
        final LoginWithFingerprintActivity activity;
        LoginFingerprintPasswordClickListener(LoginWithFingerprintActivity activity) {
            this.activity = activity;
        }
    @Override
    public void onClick(View v) {
        activity.gotoPasswordLogin();
    }
}
