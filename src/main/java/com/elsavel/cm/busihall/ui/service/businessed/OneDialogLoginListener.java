/*
 * Login button for OneDialog's confirm dialog, which moves the user to
 * LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class OneDialogLoginListener implements View.OnClickListener {
    final OneDialog dialog;

    OneDialogLoginListener(OneDialog oneDialog) {
        this.dialog = oneDialog;
    }

    public void onClick(View view) {
        // Dismissing first keeps the dialog from outliving the activity; the launch and finish
        // happen either way.
        if (this.dialog.confirmDialog != null && this.dialog.confirmDialog.isShowing()) {
            this.dialog.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.dialog, LoginActivityWithShortMessage.class);
        this.dialog.startActivity(intent);
        this.dialog.finish();
    }
}
