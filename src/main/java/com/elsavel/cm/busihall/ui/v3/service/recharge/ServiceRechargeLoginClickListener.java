/*
 * Moves from the service recharge screen to the short-message login activity: a showing dialog is
 * dismissed, then login starts and this activity finishes.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServiceRechargeLoginClickListener implements View.OnClickListener {
    final ServiceRechargeActivity activity;

    ServiceRechargeLoginClickListener(ServiceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss depends on the dialog; starting login and finish run on every click.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
