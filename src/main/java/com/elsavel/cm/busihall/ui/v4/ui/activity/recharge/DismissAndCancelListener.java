/*
 * On click, dismisses the confirmDialog of RechargeBindBankCardActivity and then calls submitBind
 * with null. The dialog must be non-null when the click happens.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DismissAndCancelListener implements View.OnClickListener {
    final RechargeBindBankCardActivity activity;

    DismissAndCancelListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.submitBind(null);
    }
}
