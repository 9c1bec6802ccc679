/*
 * Dismisses the resultDialog of the reset-password activity directly on click, with no null check
 * on the field.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissResetDialogListener implements View.OnClickListener {
    final ForgetPasswordResetPWD owner;

    DismissResetDialogListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.resultDialog.dismiss();
    }
}
