package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Dismisses the activity's confirmDialog on click. The call is skipped when the dialog field is
 * still null.
 */
class ForgetPasswordErrorDismissListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordErrorDismissListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
