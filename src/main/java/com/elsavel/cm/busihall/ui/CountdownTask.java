package com.elsavel.cm.busihall.ui;

import java.util.TimerTask;

/**
 * Each timer run posts message 85 to handler instead of updating views from the timer thread.
 */
class CountdownTask extends TimerTask {
    final ForgetPasswordAcivity activity;

    CountdownTask(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(85);
    }
}
