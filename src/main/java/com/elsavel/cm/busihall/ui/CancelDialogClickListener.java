/*
 * Click listener that closes the login activity's shared confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    CancelDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With the null check, a click before any dialog exists does nothing.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
