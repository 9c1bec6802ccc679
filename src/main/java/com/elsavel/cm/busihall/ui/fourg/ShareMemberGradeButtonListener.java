/*
 * Per-row click handler. A logged-out user gets the adapter's login prompt. For a logged-in user,
 * "what" 1001 is posted to the adapter's handler, with the row's JSON entry as obj.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Message;
import android.view.View;

class ShareMemberGradeButtonListener implements View.OnClickListener {
    final ShareMemberGradeAdapter adapter;
    private final int position;

    ShareMemberGradeButtonListener(ShareMemberGradeAdapter adapter,
                                   int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {

        if (!this.adapter.isLoggedIn()) {
            this.adapter.showLoginDialog();
        } else {
            Message message = this.adapter.handler.obtainMessage();
            message.what = 1001;
            // position was fixed when getView bound this listener, so it indexes the entry the row
            // displays.
            message.obj = adapter.data.opt(position);
            this.adapter.handler.sendMessage(message);
        }
    }
}
