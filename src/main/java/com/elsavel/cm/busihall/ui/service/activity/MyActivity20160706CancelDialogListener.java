/*
 * Cancel handler for the host's tip dialog: when that dialog exists and is showing, it is
 * dismissed and the host finishes.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivity20160706CancelDialogListener implements View.OnClickListener {
    final MyActivity20160706 activity;

    MyActivity20160706CancelDialogListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the dialog is already gone the click does nothing and the host stays open.
        if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
            this.activity.tipDialog.dismiss();
            this.activity.finish();
        }
    }
}
