/*
 * Click listener that closes the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

//关闭
class ReturnDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    ReturnDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped while confirmDialog is null, so an early click is a no-op.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
