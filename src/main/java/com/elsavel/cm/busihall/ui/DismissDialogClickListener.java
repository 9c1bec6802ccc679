/*
 * Dismisses the confirmDialog held by ForgetPasswordCheckCertActivity on click; the field must
 * already hold a dialog, as it is not checked for null.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ForgetPasswordCheckCertActivity owner;

    DismissDialogClickListener(final ForgetPasswordCheckCertActivity activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.confirmDialog.dismiss();
    }
}
