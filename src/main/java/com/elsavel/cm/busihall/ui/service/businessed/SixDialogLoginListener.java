/*
 * Login button for SixDialog's confirm dialog, which hands the user to
 * LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SixDialogLoginListener implements View.OnClickListener {
    final SixDialog dialog;

    SixDialogLoginListener(SixDialog sixDialog) {
        this.dialog = sixDialog;
    }

    public void onClick(View view) {
        // The showing check covers only the dismissal; login is started and SixDialog finished
        // even with no dialog up.
        if (this.dialog.confirmDialog != null && this.dialog.confirmDialog.isShowing()) {
            this.dialog.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.dialog, LoginActivityWithShortMessage.class);
        this.dialog.startActivity(intent);
        this.dialog.finish();
    }
}
