/*
 * Opens LoginActivityWithShortMessage from AlreadyBusinessActivity and then closes the activity's
 * dialog. The activity itself keeps running, unlike the daily-address and favorites login
 * listeners, which finish their screens.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AlreadyBusinessLoginClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    AlreadyBusinessLoginClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.dismissDialog();
    }
}
