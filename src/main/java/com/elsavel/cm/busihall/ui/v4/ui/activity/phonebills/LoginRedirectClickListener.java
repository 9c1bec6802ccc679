/*
 * Handles the button on an error dialog. It closes the dialog, then either finishes the activity
 * or opens LoginActivityWithShortMessage, depending on marker text found in the message.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;
    private final String message;

    LoginRedirectClickListener(PhoneBillsActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        // The checks run in order. The first marker finishes the activity. Only if it is absent
        // can either of the other two markers open the login screen. Any other message also
        // finishes the activity.
        if (this.message.contains("系统出小差")) {
            this.activity.finish();
        } else if (this.message.contains("失效") || this.message.contains("未登录")) {
            Intent intent = new Intent();
            intent.setClass(this.activity, LoginActivityWithShortMessage.class);
            this.activity.startActivity(intent);
        } else {
            this.activity.finish();
        }
    }
}
