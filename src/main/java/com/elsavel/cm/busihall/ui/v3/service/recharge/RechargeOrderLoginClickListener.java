/*
 * Routes the order screen to the short-message login activity by dismissing any showing dialog,
 * starting login and finishing the current activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeOrderLoginClickListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderLoginClickListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dismiss is conditional, but navigation and finish always run.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
