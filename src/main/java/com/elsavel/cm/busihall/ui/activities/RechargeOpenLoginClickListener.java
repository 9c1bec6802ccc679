/*
 * Click handler that sends RechargeActivitiesOpenActivity to LoginActivityWithShortMessage. It
 * closes the dialog first only when that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeOpenLoginClickListener implements View.OnClickListener {
    final RechargeActivitiesOpenActivity activity;

    RechargeOpenLoginClickListener(RechargeActivitiesOpenActivity activity) {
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
        // The finish comes after startActivity, so this activity leaves the back stack and back
        // from login skips it.
        this.activity.finish();
    }
}
