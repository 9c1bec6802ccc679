/*
 * Dismisses the confirm dialog raised for a code that is not six characters. It reaches
 * ForgetPasswordAcivity through ForgetPasswordClickListener and skips a null dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class RandomLoginDialogDismissListener implements View.OnClickListener {
    final ForgetPasswordClickListener listener;

    RandomLoginDialogDismissListener(ForgetPasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.listener.activity.confirmDialog != null) {
            this.listener.activity.confirmDialog.dismiss();
        }
    }
}
