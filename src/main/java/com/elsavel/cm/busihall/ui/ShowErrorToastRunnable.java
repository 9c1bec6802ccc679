/*
 * Runnable that shows a toast for a mail-count error and closes the login loading dialog.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ShowErrorToastRunnable implements Runnable {
    private final String error;
    final MailNumCallback owner;

    ShowErrorToastRunnable(MailNumCallback owner, String error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // A null error is replaced by the exception_data_is_null string from richenApp, so the
        // toast always has text.
        MessageUtil.showToast(owner.activity.richenApp, error == null ?
                owner.activity.richenApp.getString(R.string.exception_data_is_null) : error, 2);
        // Runs after the toast so the loading dialog closes on this error path.
        owner.activity.dismissLoadingDialog();
    }
}
