/*
 * Timer task that queues event 7 on the handle center, the same event onConnect queues after a DNS
 * connect when no SMS is sent.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.event.AOEEvent;

import java.util.TimerTask;

/**
 * 连接事件timer task
 */
class ConnectEventTask extends TimerTask {
    final AOEEventHandleCenter center;
    ConnectEventTask(AOEEventHandleCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        AOEEvent event = new AOEEvent();
        event.mEventType = 7;
        center.addEventQueue(event);
    }
}
