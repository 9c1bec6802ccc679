/*
 * Cancel button of the prompt dialog from LoginWithFingerprintActivity.showFingerprintDialog: it
 * clears dialogShown, then dismisses the dialog, without cancelling the scan already running.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.view.View;

class LoginFingerprintCancelClickListener implements View.OnClickListener {
        final LoginWithFingerprintActivity activity;
        LoginFingerprintCancelClickListener(LoginWithFingerprintActivity activity) {
            this.activity = activity;
        }
    @Override
    public void onClick(View v) {
        activity.dialogShown = false;
        activity.dismissDialog();
    }
}
