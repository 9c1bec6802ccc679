/*
 * Confirm handler for the host's tip dialog: it closes the dialog if it is showing, opens the SMS
 * login screen and finishes the host.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MyActivity20160706LoginDialogListener implements View.OnClickListener {
    final MyActivity20160706 activity;

    MyActivity20160706LoginDialogListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike cancel, the login screen opens and the host finishes even when the dialog is not
        // showing.
        if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
            this.activity.tipDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
