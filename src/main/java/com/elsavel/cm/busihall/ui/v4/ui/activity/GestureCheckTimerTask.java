/*
 * Timer task that, each time it runs on the Timer's thread, sends message 8196 to the
 * SettingGestureCheck messageHandler so the work happens there.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

class GestureCheckTimerTask extends TimerTask {
    final SettingGestureCheck gestureCheck;

    GestureCheckTimerTask(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void run() {
        gestureCheck.messageHandler.sendEmptyMessage(8196);
    }
}
