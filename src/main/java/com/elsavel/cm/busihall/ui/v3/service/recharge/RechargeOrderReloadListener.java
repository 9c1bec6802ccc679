/*
 * Any click dismisses the order activity's dialog and then calls finishWithRedirect, the same
 * steps as the refresh listener.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeOrderReloadListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderReloadListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
