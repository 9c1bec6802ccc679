/*
 * Timer task that posts message 131075 to the activity's handler on each run. It runs on the
 * timer's thread, and the handler receives the message through its own Looper.
 */
package com.elsavel.cm.busihall.ui.service;

import java.util.TimerTask;

class StepOneTickTask extends TimerTask {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneTickTask(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(131075);
    }
}
