package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShareMemberGradeDismissLoginListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeDismissLoginListener(
            ShareMemberGradeActionActivity paramShareMemberGradeActionActivity) {
        this.activity = paramShareMemberGradeActionActivity;
    }

    /**
     * The login redirect and finish() happen even when no dialog is showing.
     */
    public void onClick(View paramView) {
        if ((this.activity.noticeDialog != null)
                && (this.activity.noticeDialog.isShowing()))
            this.activity.noticeDialog.dismiss();
        // No extras are set on this intent.
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity,
                LoginActivityWithShortMessage.class);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}
