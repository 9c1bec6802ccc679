/*
 * Broadcast receiver that closes MoreActivity's drawer whenever a broadcast arrives, without
 * reading anything from the intent.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseDrawerReceiver extends BroadcastReceiver {
    final MoreActivity activity;

    CloseDrawerReceiver(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.drawerLayout.closeDrawer(3);
    }
}
