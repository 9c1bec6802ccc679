/*
 * Finishes the given ConfirmOrderForRechargeDirectllyActivity whenever the view it is set on is
 * clicked, and holds no state besides that activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DirectPayBackListener implements View.OnClickListener {
    final ConfirmOrderForRechargeDirectllyActivity activity;

    DirectPayBackListener(ConfirmOrderForRechargeDirectllyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
