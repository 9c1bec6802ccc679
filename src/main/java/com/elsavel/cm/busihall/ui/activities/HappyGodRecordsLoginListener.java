/*
 * Sends the user from HappyGodRecords to LoginActivityWithShortMessage, closing the dialog first
 * if it is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HappyGodRecordsLoginListener implements View.OnClickListener {

    final HappyGodRecords activity;

    HappyGodRecordsLoginListener(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // The records screen finishes after the login screen starts, so it is no longer on the
        // back stack.
        activity.finish();
    }

}
