/*
 * On click, dismisses the dialog of ConfirmOrderForRechargeActivity and then calls its retryPay,
 * so the retry runs after the dialog has closed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class ConfirmOrderRefreshPayListener implements View.OnClickListener {
    final ConfirmOrderForRechargeActivity activity;

    ConfirmOrderRefreshPayListener(ConfirmOrderForRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.retryPay();
    }
}
