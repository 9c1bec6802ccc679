/*
 * Click listener that dismisses the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

//关闭窗口
class ConfirmDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    ConfirmDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guards on null so a click before the dialog is created changes nothing.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
