/*
 * Click handler that only calls RechargeActivitiesStep2's dismissDialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2LoadingClickListener implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2LoadingClickListener(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
