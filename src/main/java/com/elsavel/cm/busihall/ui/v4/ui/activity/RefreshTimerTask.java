package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

/**
 * 定时发送消息8196
 * 
 */
class RefreshTimerTask extends TimerTask {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    RefreshTimerTask(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    /**
     * This runs on the Timer's thread, so it only posts REFRESH and touches no views.
     */
    @Override
    public void run() {
        activity.callbackHandler.sendEmptyMessage(GestureStartActivityCheck.REFRESH);
    }
}
