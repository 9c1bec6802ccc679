/*
 * Starts the screen registered under LoginedHomeActivity.TAG, then the SMS login screen on top of
 * it. The login screen is flagged as coming from a home item click and not from activities, and
 * the dialog is then closed.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

class LoginIntentClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    LoginIntentClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.startActivityByClassName(activity, null, LoginedHomeActivity.TAG);
        Intent loginIntent = new Intent(activity, LoginActivityWithShortMessage.class);
        loginIntent.putExtra("isFromUnloginHomeItemClick", true);
        loginIntent.putExtra("isFromActivities", false);
        activity.startActivity(loginIntent);
        activity.dismissDialog();
    }
}
