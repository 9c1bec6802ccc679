/*
 * Reloads the address list when a broadcast with the AppConfig.addAddressKey action arrives; any
 * other action is ignored. It calls loadAddresses with the message text, request code 131075, and
 * -1 in place of a row position.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.AppConfig;
import com.sh.cm.busihall.R;

class DailyAddressAccountReceiver extends BroadcastReceiver {

    final DailyAddressActivity activity;

    DailyAddressAccountReceiver(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConfig.addAddressKey)) {
            activity.loadAddresses(activity.getResources().getString(R.string.message), 131075, -1);
        }
    }
}
