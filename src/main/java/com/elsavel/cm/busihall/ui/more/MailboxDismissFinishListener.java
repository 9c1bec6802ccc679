/*
 * Dismisses MailboxActivity's dialog and finishes the activity on click. Both steps happen only
 * when the dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MailboxDismissFinishListener implements View.OnClickListener {
    final MailboxActivity activity;

    MailboxDismissFinishListener(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
