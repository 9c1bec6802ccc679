/*
 * Click handler for RechargeActivitiesOpenActivity. If its dialog is non-null and showing, the
 * handler dismisses it and finishes the activity; any other click is ignored.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeOpenDismissClickListener implements View.OnClickListener {
    final RechargeActivitiesOpenActivity activity;

    RechargeOpenDismissClickListener(RechargeActivitiesOpenActivity activity) {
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
