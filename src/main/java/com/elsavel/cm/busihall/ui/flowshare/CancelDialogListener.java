/*
 * Cancel button of the exit-share tips dialog: it only dismisses the dialog, so no cancel request
 * is sent.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final FlowShareActivity activity;

    CancelDialogListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
