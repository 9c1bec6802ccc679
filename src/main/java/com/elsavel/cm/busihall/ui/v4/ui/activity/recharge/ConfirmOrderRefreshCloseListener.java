/*
 * On click, dismisses the dialog of ConfirmOrderForRechargeActivity and then finishes the
 * activity, so the dialog closes before the screen does.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class ConfirmOrderRefreshCloseListener implements View.OnClickListener {
    final ConfirmOrderForRechargeActivity activity;

    ConfirmOrderRefreshCloseListener(ConfirmOrderForRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
