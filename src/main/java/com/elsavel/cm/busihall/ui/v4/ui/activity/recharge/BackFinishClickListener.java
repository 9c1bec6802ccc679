/*
 * Finishes the given ConfirmOrderForRechargeActivity on any click of the view it is attached to,
 * and keeps no state besides that activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class BackFinishClickListener implements View.OnClickListener {
    final ConfirmOrderForRechargeActivity activity;

    BackFinishClickListener(ConfirmOrderForRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
