/*
 * Click listener that dismisses the shared confirmDialog of the login activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

//関閉提示框
class LaterDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    LaterDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guards against a click arriving before confirmDialog has been assigned.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
