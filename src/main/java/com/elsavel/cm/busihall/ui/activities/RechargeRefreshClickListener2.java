/*
 * Click handler whose only action is the recharge activity's finishWithRedirect. Unlike the stop
 * listener, it does not call dismissDialog first.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeRefreshClickListener2 implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeRefreshClickListener2(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }
}
