/*
 * Any click on the attached view ends the phone recharge details screen by calling its
 * finishWithRedirect, without inspecting the view.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class ServicePhoneRechargeDetailsClickListener implements View.OnClickListener {
    final ServicePhoneRechargeDetailsActivity activity;

    ServicePhoneRechargeDetailsClickListener(ServicePhoneRechargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithRedirect();
    }
}
