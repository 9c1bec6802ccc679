/*
 * Receiver that refreshes the confirm page's score. onReceive ignores the intent's contents and
 * simply calls affirm.queryScore.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServicePointAffirmRefreshReceiver extends BroadcastReceiver {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmRefreshReceiver(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        affirm.queryScore();
    }
}
