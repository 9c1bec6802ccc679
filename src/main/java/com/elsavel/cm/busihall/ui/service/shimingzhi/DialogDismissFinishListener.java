/*
 * Closes the message dialog and finishes the activity, but only when that dialog exists and is
 * showing. Otherwise a click does nothing.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class DialogDismissFinishListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSActivity activity;

    DialogDismissFinishListener(ServiceDSSWYHKRZFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.messageDialog != null && this.activity.messageDialog.isShowing()) {
            this.activity.messageDialog.dismiss();
            this.activity.finish();
        }
    }
}
