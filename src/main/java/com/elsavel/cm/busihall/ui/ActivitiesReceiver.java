/*
 * Relays every broadcast this receiver gets to its ActivitiesActivity by calling onInitPage,
 * without looking at the intent's action or extras.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivitiesReceiver extends BroadcastReceiver {
    final ActivitiesActivity activity;

    ActivitiesReceiver(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onInitPage();
    }
}
