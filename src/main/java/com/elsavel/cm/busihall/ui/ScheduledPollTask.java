/*
 * Timer task that signals the static loginHandler with message 131075 each time the timer fires.
 */
package com.elsavel.cm.busihall.ui;

import java.util.TimerTask;

class ScheduledPollTask extends TimerTask {
    final LoginActivityWithShortMessage activity;

    ScheduledPollTask(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, but the handler delivers the message on its own looper.
        LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(131075);
    }
}
