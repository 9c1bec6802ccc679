/*
 * Closes the records dialog and finishes the activity, but only when the dialog exists and is
 * showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyGodRecordsDismissListener implements View.OnClickListener {

    final HappyGodRecords activity;

    HappyGodRecordsDismissListener(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }

}
