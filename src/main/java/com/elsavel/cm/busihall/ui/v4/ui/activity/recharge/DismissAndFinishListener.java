/*
 * On click, dismisses the confirmDialog of RechargeBindBankCardActivity and then finishes the
 * activity. The dialog must be non-null when the click happens.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final RechargeBindBankCardActivity activity;

    DismissAndFinishListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.finish();
    }
}
