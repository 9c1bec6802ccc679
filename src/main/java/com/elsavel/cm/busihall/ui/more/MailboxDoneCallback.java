/*
 * Reports an error as an empty message 1 on MailboxActivity's handler, so the handler decides how
 * the activity responds.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MailboxDoneCallback implements ErrorCallback {
    final MailboxActivity activity;

    MailboxDoneCallback(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
