/*
 * Refreshes the bag data when its broadcast arrives. A true "readed" extra forces the request,
 * while a missing or false extra uses the normal request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReadStateReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeReadStateReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("readed", false)) {
            this.activity.requestMyBagForce();
        } else {
            this.activity.requestMyBag();
        }
    }
}
