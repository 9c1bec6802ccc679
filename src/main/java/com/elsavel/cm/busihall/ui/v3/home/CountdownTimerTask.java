/*
 * Each timer run posts 0x2004 to AddAccountActivity's handler, which moves the handling off the
 * timer thread and onto the handler's thread.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    private final AddAccountActivity activity;

    CountdownTimerTask(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(0x2004);
    }
}
