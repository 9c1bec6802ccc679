package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MailboxRetryListener implements View.OnClickListener {

    final MailboxActivity activity;

    MailboxRetryListener(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Retry closes the screen through finishWithRedirect and does not reload.
        activity.finishWithRedirect();
    }
}
