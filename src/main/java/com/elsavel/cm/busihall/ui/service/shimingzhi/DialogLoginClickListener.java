/*
 * Sends the user to LoginActivityWithShortMessage. It closes the message dialog if shown, starts
 * the login screen and finishes this activity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DialogLoginClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSActivity activity;

    DialogLoginClickListener(ServiceDSSWYHKRZFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.messageDialog != null && this.activity.messageDialog.isShowing()) {
            this.activity.messageDialog.dismiss();
        }

        // Unlike the dismiss-and-finish listener, navigation happens even when the dialog is
        // absent or hidden.
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
