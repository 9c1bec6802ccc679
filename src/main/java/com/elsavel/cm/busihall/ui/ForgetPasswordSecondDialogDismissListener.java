package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Dismisses the activity's messageDialog on click. There is no null check, so messageDialog must
 * exist before this listener fires.
 */
class ForgetPasswordSecondDialogDismissListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordSecondDialogDismissListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.messageDialog.dismiss();
    }
}
