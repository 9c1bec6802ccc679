/*
 * Click listener that closes the shared confirmDialog of the login activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class OkDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    OkDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no dialog assigned yet, this check makes the click a no-op.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
