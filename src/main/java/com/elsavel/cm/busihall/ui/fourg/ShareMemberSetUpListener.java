/*
 * Click handler that only calls finishWithRedirect on ShareMemberSetUpActivity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberSetUpListener implements View.OnClickListener {
    final ShareMemberSetUpActivity activity;

    ShareMemberSetUpListener(ShareMemberSetUpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finishWithRedirect();
    }

}
