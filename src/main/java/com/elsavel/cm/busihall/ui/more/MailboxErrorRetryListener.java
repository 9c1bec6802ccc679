/*
 * On click, calls finishWithRedirect on the MailboxActivity reached through the
 * MailboxWebViewClient's activity field.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MailboxErrorRetryListener implements View.OnClickListener {
    final MailboxActivity.MailboxWebViewClient errorHandler;

    MailboxErrorRetryListener(MailboxActivity.MailboxWebViewClient e) {
        this.errorHandler = e;
    }

    @Override
    public void onClick(View arg0) {
        errorHandler.activity.finishWithRedirect();
    }
}
