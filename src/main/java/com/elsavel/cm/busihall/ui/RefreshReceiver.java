/*
 * Broadcast receiver that, on every broadcast, first refreshes MoreActivity's user state and then
 * reinitialises the page, in that order.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final MoreActivity activity;

    RefreshReceiver(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refreshUserState();
        this.activity.onInitPage();
    }
}
