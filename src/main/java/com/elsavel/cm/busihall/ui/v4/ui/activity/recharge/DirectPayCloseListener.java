/*
 * On click, dismisses the dialog of ConfirmOrderForRechargeDirectllyActivity and then finishes the
 * activity, so the dialog closes before the screen goes away.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DirectPayCloseListener implements View.OnClickListener {
    final ConfirmOrderForRechargeDirectllyActivity activity;

    DirectPayCloseListener(ConfirmOrderForRechargeDirectllyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
