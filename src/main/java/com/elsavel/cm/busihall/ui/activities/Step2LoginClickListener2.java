/*
 * Click handler that sends RechargeActivitiesStep2 to LoginActivityWithShortMessage. It dismisses
 * the dialog first only if that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class Step2LoginClickListener2 implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2LoginClickListener2(RechargeActivitiesStep2 activity) {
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
        // Finishing after startActivity removes this activity from the back stack, so back from
        // login does not return here.
        this.activity.finish();
    }
}
