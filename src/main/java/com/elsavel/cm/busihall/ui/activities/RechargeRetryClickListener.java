/*
 * Click handler that only calls the recharge activity's dismissDialog, which is the same action as
 * RechargeLoadingClickListener.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeRetryClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeRetryClickListener(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
