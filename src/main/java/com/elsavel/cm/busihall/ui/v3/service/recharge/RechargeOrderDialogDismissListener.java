/*
 * Dismisses the order activity's dialog and finishes the activity, but only when the dialog is
 * non-null and showing; otherwise the click is a no-op.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeOrderDialogDismissListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderDialogDismissListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
