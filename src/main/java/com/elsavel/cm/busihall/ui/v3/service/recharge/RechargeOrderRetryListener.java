/*
 * Handles retry by dismissing the order activity's dialog and then leaving through
 * finishWithRedirect, matching the refresh and reload listeners.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeOrderRetryListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderRetryListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
