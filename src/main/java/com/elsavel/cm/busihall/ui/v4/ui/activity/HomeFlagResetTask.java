/*
 * Timer task that, when it fires, sets HomeActivity's static exitPending flag back to false.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

class HomeFlagResetTask extends TimerTask {
    final HomeActivity activity;

    HomeFlagResetTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        HomeActivity.exitPending = false;
    }
}
