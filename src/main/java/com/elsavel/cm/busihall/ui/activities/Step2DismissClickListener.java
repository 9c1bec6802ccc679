/*
 * Click handler for RechargeActivitiesStep2 that dismisses its dialog and finishes the activity,
 * but only when the dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2DismissClickListener implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2DismissClickListener(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }
}
