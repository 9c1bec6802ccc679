/*
 * Moves the user to LoginActivityWithShortMessage. It closes the tip dialog if shown, starts the
 * login screen and finishes this activity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SaDialogLoginClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    SaDialogLoginClickListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
            this.activity.tipDialog.dismiss();
        }

        // Navigation does not depend on the dialog, so it runs even when tipDialog is null or
        // hidden.
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
