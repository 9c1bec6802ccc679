/*
 * Click handler that leaves ActivitiesAwardUsersActivity for LoginActivityWithShortMessage. It
 * closes the activity's dialog first, but only when that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AwardUsersLoginClickListener implements View.OnClickListener {
    final ActivitiesAwardUsersActivity activity;

    AwardUsersLoginClickListener(ActivitiesAwardUsersActivity activity) {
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
        // Finishing after startActivity removes this activity from the back stack, so pressing
        // back on the login screen does not return here.
        this.activity.finish();
    }
}
