/*
 * Broadcast receiver that clears the mine fragment's login data and rebroadcasts
 * "login_state_mine". It then notifies each other tab fragment through that fragment's static
 * handler, with a message code of its own.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineLoginStateReceiver extends BroadcastReceiver {
    MineLoginStateReceiver(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.clearLoginData();
        fragment.activity.sendBroadcast(new Intent("login_state_mine"));
        // Each handler is static and stays null until its fragment sets it, so every send is
        // guarded.
        if (HomeFragment.handler != null) {
            HomeFragment.handler.sendEmptyMessage(66064);
        }

        if (PromotionFragment.handler != null) {
            PromotionFragment.handler.sendEmptyMessage(4096);
        }

        if (LifeFragment.handler != null) {
            LifeFragment.handler.sendEmptyMessage(4352);
        }

        if (MarketFragment.handler != null) {
            MarketFragment.handler.sendEmptyMessage(10001);
        }

        if (MarketFragment20170211Fragment.handler != null) {
            MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);
        }

    }

    final MineFragment20160204 fragment;
}
