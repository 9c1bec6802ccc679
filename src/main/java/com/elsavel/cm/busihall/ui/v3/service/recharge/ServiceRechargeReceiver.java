/*
 * Subclasses BroadcastReceiver and stores a reference to the service recharge activity passed in
 * by whoever constructs it.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceRechargeReceiver extends BroadcastReceiver {
    final ServiceRechargeActivity activity;

    ServiceRechargeReceiver(ServiceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Received broadcasts are ignored.
    }
}
