/*
 * Click handler that moves from RechargeActivitiesActivity to LoginActivityWithShortMessage. It
 * dismisses the dialog only if it is showing, and it always starts login and finishes the
 * activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeLoginClickListener2 implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeLoginClickListener2(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so back from login
        // does not land here again.
        this.activity.finish();
    }
}
