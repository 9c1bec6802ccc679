/*
 * Confirms the stored JsResult so the page's pending JavaScript confirm returns, then dismisses
 * the dialog through the activity held by the MailboxChromeClient.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.webkit.JsResult;

class MailboxJsConfirmListener implements View.OnClickListener {
    final MailboxActivity.MailboxChromeClient chromeClient;
    private final JsResult result;

    MailboxJsConfirmListener(MailboxActivity.MailboxChromeClient monitor,
            JsResult r) {
        chromeClient = monitor;
        result = r;
    }

    @Override
    public void onClick(View arg0) {
        result.confirm();
        chromeClient.activity.dismissDialog();
    }
}
