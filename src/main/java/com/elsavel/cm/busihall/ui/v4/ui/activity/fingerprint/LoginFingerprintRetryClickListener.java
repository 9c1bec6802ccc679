/*
 * First button of the retry dialog: it clears dialogShown and dismisses the dialog, while the scan
 * restarted in onAuthenticationFailed keeps listening.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class LoginFingerprintRetryClickListener implements View.OnClickListener {
        final LoginWithFingerprintActivity activity;
        LoginFingerprintRetryClickListener(LoginWithFingerprintActivity activity) {
            this.activity = activity;
        }
    @Override
    public void onClick(View v) {
        activity.dialogShown = false;
        activity.dismissDialog();
    }
}
