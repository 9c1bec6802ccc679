/*
 * Handler for the no-records warning's button: it calls finishWithRedirect and then dismissDialog
 * on the activity.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.view.View;

/**
 * 取消对话框
 *
 */
class ScratchRecordsCancelListener implements View.OnClickListener {
    final MoreNewScratchRecords activity;

    ScratchRecordsCancelListener(MoreNewScratchRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        activity.dismissDialog();
    }
}
