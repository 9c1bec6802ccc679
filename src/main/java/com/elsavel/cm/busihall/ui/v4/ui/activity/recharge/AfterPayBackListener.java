/*
 * Finishes the given ConfirmOrderOfChargeAfterPayActivity whenever the view it is set on is
 * clicked, and holds no other state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class AfterPayBackListener implements View.OnClickListener {
    final ConfirmOrderOfChargeAfterPayActivity activity;

    AfterPayBackListener(ConfirmOrderOfChargeAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
