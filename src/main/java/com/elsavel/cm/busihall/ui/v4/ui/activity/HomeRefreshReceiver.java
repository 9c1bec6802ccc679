/*
 * Ignores the broadcast's contents and asks the home activity to show its login retry dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeRefreshReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.showLoginRetryDialog();
    }
}
