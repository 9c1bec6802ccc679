/*
 * Broadcast receiver that closes the given activity's left drawer for any intent it receives,
 * whatever its action or extras.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

class DrawerCloseReceiver extends BroadcastReceiver {
    final ActivitiesActivity activity;

    DrawerCloseReceiver(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.drawerLayout.closeDrawer(Gravity.LEFT);
    }
}
