package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Dismisses the activity's confirmDialog on click. When no dialog has been created yet, the click
 * does nothing instead of dereferencing null.
 */
class ForgetPasswordDialogDismissListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordDialogDismissListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.confirmDialog != null) {
            this.activity.confirmDialog.dismiss();
        }
    }
}
