/*
 * Click listener that dismisses the login activity's shared confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CloseAdDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    CloseAdDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips the call while confirmDialog is still null, so no dialog is needed yet.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
