/*
 * Sends the user from the after-mode screen to the short-message login activity: a showing dialog
 * is dismissed, then login starts and this activity finishes.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeAfterModeLoginClickListener implements View.OnClickListener {
    final RechargeAfterModeActivity activity;

    RechargeAfterModeLoginClickListener(RechargeAfterModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss is guarded; starting login and finishing run whether or not a dialog is
        // present.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
