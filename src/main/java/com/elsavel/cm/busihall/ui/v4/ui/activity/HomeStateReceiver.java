/*
 * Makes the home activity run initSdk for any broadcast it receives; the context and intent are
 * not used.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeStateReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeStateReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.initSdk();
    }
}
