/*
 * Confirm handler for the host's dialog: it closes the dialog if it is showing, opens the SMS
 * login screen and finishes the host.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MyActivityLoginDialogListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityLoginDialogListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The login screen opens and the host finishes whether or not the dialog was still
        // showing.
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
