/*
 * Leaves MailboxActivity for LoginActivityWithShortMessage. It closes the dialog if one exists and
 * is showing, starts the login screen through an explicit intent, then finishes the mailbox
 * activity so it is no longer on the back stack.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MailboxLoginClickListener implements View.OnClickListener {
    final MailboxActivity activity;

    MailboxLoginClickListener(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent goLog = new Intent();
        goLog.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(goLog);
        activity.finish();
    }
}
