/*
 * Close handler for the activity's notice dialog. When the dialog exists and is showing, it is
 * dismissed and the activity finished; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberGradeDialogCloseListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeDialogCloseListener(
            ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if ((this.activity.noticeDialog == null)
                || (!this.activity.noticeDialog.isShowing()))
            return;
        this.activity.noticeDialog.dismiss();
        this.activity.finish();
    }
}
