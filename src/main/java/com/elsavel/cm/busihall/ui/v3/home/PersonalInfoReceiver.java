/*
 * Broadcast receiver that refreshes the daily address text on the personal-information screen from
 * the app's data map when an intent arrives with action AppConfig.addressKey.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.AppConfig;

class PersonalInfoReceiver extends BroadcastReceiver {
    final PersonalInformationActivity activity;
    PersonalInfoReceiver(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored. AppConfig.addressKey serves as both the
        // action and the data-map key.
        if (intent.getAction().equals(AppConfig.addressKey)) {
            activity.dailyAddressView.setText(activity.app.getDataMap().get(AppConfig.addressKey).toString());
        }
    }
}
