/*
 * On click, the order activity's dialog is dismissed through dismissDialog, and then the screen is
 * left through finishWithRedirect, in that order.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeOrderRefreshListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderRefreshListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
