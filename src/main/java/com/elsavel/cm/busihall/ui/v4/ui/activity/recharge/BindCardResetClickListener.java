/*
 * Click handler that dismisses the activity's dialog first and then leaves through
 * finishWithRedirect, the same exit the back link uses.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class BindCardResetClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    BindCardResetClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
