/*
 * Dismisses the password screen's dialog and finishes the activity, but only while that dialog
 * exists and is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PwdInfoDialogCloseListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdInfoDialogCloseListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (null != activity.dialog && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
