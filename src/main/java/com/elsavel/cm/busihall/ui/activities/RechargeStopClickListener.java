/*
 * Click handler that calls the recharge activity's dismissDialog and then finishWithRedirect, in
 * that order.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeStopClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeStopClickListener(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
