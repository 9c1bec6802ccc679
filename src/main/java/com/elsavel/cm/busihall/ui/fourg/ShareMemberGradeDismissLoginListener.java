/*
 * Handler that closes the activity's notice dialog if it is showing. It then opens
 * LoginActivityWithShortMessage with no extras and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShareMemberGradeDismissLoginListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeDismissLoginListener(
            ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A missing or hidden dialog does not stop the login launch here, unlike in
        // ShareMemberGradeDialogCloseListener.
        if ((this.activity.noticeDialog != null)
                && (this.activity.noticeDialog.isShowing()))
            this.activity.noticeDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(this.activity,
                LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
