/*
 * Click handler that dismisses the activity's dialog and then finishes the bind-bank-card activity
 * with plain finish rather than finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class BindCardCloseClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    BindCardCloseClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
