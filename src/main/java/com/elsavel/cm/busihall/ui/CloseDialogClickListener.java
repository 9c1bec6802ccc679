/*
 * Click listener that dismisses the shared confirmDialog of the login activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    CloseDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking before any dialog has been assigned is a no-op because of this check.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
