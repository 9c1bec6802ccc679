/*
 * Click handler that dismisses tipDialog and finishes the bind-bank-card activity, but only when
 * the dialog exists and is showing; in any other case the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    PopupCloseClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
            activity.finish();
        }
    }
}
