/*
 * Closes the password-mismatch dialog by reaching the reset activity through
 * ConfirmPasswordClickListener's owner and dismissing its resultDialog field.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissPasswordDialogListener implements View.OnClickListener {
    final ConfirmPasswordClickListener owner;

    DismissPasswordDialogListener(final ConfirmPasswordClickListener listener) {
        this.owner = listener;
    }

    public void onClick(final View view) {
        this.owner.owner.resultDialog.dismiss();
    }
}
