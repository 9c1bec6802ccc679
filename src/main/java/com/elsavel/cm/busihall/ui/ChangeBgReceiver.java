/*
 * Broadcast receiver that sets MainFrame's pageCode and currentTab on every broadcast. Only when
 * the intent carries a changeBG extra does it also select the radio_three tab through
 * onTabSelected.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sh.cm.busihall.R;

class ChangeBgReceiver extends BroadcastReceiver {
    final MainFrame frame;

    ChangeBgReceiver(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.frame.pageCode = 11;
        this.frame.currentTab = 1;
        if (intent.hasExtra("changeBG")) {
            this.frame.onTabSelected(this.frame.findViewById(R.id.radio_three), true);
        }
    }
}
