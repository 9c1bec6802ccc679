package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import com.elsavel.cm.busihall.util.AppForegroundChecker;

class NetworkWaitRunnable implements Runnable {

    final RechargeActivity activity;

    NetworkWaitRunnable(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls until the app has gone to the background, then sends message 34 once and sets
        // pending, which ends the loop.
        while (!activity.pending) {
            boolean flag = AppForegroundChecker.isAppInBackground(activity);
            if (flag) {
                activity.handler.sendEmptyMessage(34);
                activity.pending = true;
            }
        }
    }
}
