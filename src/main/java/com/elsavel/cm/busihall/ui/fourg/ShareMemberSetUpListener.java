package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberSetUpListener implements View.OnClickListener {
    final ShareMemberSetUpActivity activity;

    ShareMemberSetUpListener(ShareMemberSetUpActivity paramShareMemberSetUpActivity) {
        this.activity = paramShareMemberSetUpActivity;
    }

    /**
     * Tapping delegates to the set-up page's finishWithRedirect.
     */
    public void onClick(View paramView) {
        this.activity.finishWithRedirect();
    }

}
