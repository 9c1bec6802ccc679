/*
 * Click handler that only calls RechargeActivitiesStep2's dismissDialog, the same action as
 * Step2LoadingClickListener.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2RetryClickListener implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2RetryClickListener(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
