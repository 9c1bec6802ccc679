/*
 * On click, only calls dismissDialog on ConfirmOrderForRechargeDirectllyActivity; nothing is
 * finished and no other state is kept.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DirectPayRefreshListener3 implements View.OnClickListener {
    final ConfirmOrderForRechargeDirectllyActivity activity;

    DirectPayRefreshListener3(ConfirmOrderForRechargeDirectllyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
