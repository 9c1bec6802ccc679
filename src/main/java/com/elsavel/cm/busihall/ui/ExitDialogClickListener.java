/*
 * Click listener that closes the shared confirmDialog on the login activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

//関閉提示框
class ExitDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    ExitDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click made before confirmDialog is assigned leaves everything unchanged.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
