/*
 * Retry dismisses the service recharge activity's dialog through dismissDialog and then leaves the
 * screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class ServiceRechargeRetryListener implements View.OnClickListener {
    final ServiceRechargeActivity activity;

    ServiceRechargeRetryListener(ServiceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
