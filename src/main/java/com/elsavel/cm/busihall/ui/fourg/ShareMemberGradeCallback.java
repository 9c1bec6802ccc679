/*
 * Error callback that posts "what" 1 to the activity's handler. ShareMemberGradeResponseHandler
 * sends the same code for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ShareMemberGradeCallback implements ErrorCallback {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeCallback(ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
