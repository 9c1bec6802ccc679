/*
 * Click listener that dismisses the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class SkipDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    SkipDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no dialog assigned yet, the null check makes the click do nothing.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
