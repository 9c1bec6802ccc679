/*
 * Closes the after-mode activity's dialog and then finishes the activity, but only while that
 * dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeAfterModeDialogDismissListener implements View.OnClickListener {
    final RechargeAfterModeActivity activity;

    RechargeAfterModeDialogDismissListener(RechargeAfterModeActivity activity) {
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
