/*
 * Cancel handler for the host's dialog: only while that dialog exists and is showing is it
 * dismissed and the host finished.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivityCancelDialogListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityCancelDialogListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }
}
