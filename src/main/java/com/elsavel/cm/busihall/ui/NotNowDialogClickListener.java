/*
 * Click listener that dismisses the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class NotNowDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    NotNowDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null-guarded so a click before any dialog exists is ignored.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
