/*
 * Dismisses the service recharge activity's dialog and finishes the activity, but only while that
 * dialog is non-null and showing; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class ServiceRechargeDialogDismissListener implements View.OnClickListener {
    final ServiceRechargeActivity activity;

    ServiceRechargeDialogDismissListener(ServiceRechargeActivity activity) {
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
