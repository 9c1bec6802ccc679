/*
 * Closes the confirm-order screen on click by dismissing the activity's dialog first and then
 * finishing the activity, so the dialog is not left on a closing window.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {

    final ConfirmOrderOfChargeAfterPayActivity activity;

    ConfirmBackClickListener(ConfirmOrderOfChargeAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
