/*
 * Starts CowryBeacon20170412Activity from the home activity for any broadcast it receives, and
 * ignores the intent's contents. Combining FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP
 * clears any activities above an existing instance instead of piling another copy on top.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.cowrybeacon.CowryBeacon20170412Activity;

class HomeBeaconReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeBeaconReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent in = new Intent(this.activity, CowryBeacon20170412Activity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(in);
    }
}
