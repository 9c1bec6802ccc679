/*
 * Handles the confirm button of the reset-password screen. Matching new and repeated passwords
 * start the change request on the owning activity; otherwise a ConfirmDialog reports the mismatch.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.sh.cm.busihall.R;

class ConfirmPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordResetPWD owner;

    ConfirmPasswordClickListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        switch(view.getId()) {
            case R.id.tv_down: {
                // The comparison is exact text equality, so two empty fields count as matching and
                // go on to requestChangePassword.
                if(this.owner.newPasswordEdit.getText().toString().equals(this.owner.repeatPasswordEdit.getText().toString())) {
                    this.owner.requestChangePassword();
                    break;
                }

                // The dialog is kept in resultDialog so that DismissPasswordDialogListener, given
                // this listener, can reach it through owner.owner and dismiss it.
                this.owner.resultDialog = new ConfirmDialog(this.owner, this.owner.getResources().getString(R.string.change_password_two_different_password), new String("确认"), new DismissPasswordDialogListener(this));
                break;
            }
        }
    }
}
