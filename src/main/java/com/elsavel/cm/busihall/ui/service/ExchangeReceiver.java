/*
 * Broadcast receiver that makes the confirm page query the score again on any broadcast it
 * receives; the intent and its extras are ignored.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExchangeReceiver extends BroadcastReceiver {

    final ServicePointExchangeAffirm activity;

    ExchangeReceiver(ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.queryScore();
    }
}
