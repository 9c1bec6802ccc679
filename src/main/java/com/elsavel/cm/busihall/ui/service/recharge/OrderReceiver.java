/*
 * Broadcast receiver that ignores the intent's contents and, for any broadcast it receives, has
 * the order screen update its layout visibility.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderReceiver extends BroadcastReceiver {

    final RechargeOrder order;

    OrderReceiver(RechargeOrder instance) {
        this.order = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.order.updateLayoutVisibility();
    }
}
