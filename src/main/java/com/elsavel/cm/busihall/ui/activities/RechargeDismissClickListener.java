/*
 * Click handler for RechargeActivitiesActivity that dismisses its dialog and finishes the
 * activity. Both steps happen only if the dialog is non-null and showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeDismissClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeDismissClickListener(RechargeActivitiesActivity activity) {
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
