package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

/**
 * 定时发送消息8196
 * 
 */
class RefreshTimerTask extends TimerTask {
    final GestureStartActivityCheck activity;

    /**
    * @param __activity the main activity
    */
    RefreshTimerTask(GestureStartActivityCheck __activity) {
        activity = __activity;
    }

    /**
     * This runs on the Timer's thread, so it only posts 8196 and touches no views.
     */
    @Override
    public void run() {
        activity.callbackHandler.sendEmptyMessage(8196);
    }
}
