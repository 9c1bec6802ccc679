/*
 * Timer task that builds a heartbeat: an AOEMessage of type 3 with a fresh sequence number from
 * ServiceUtils.generateMSEQ. It wraps the message in a send event of type 4 and queues it on the
 * handle center. The task does not send anything itself; sending happens when the state machine
 * thread handles the event.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.event.AOEMsgEvent;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.statemachine.message.AOEMessage;

import java.util.TimerTask;

/**
 * 发送心跳包任务
 */
class HeartbeatTask extends TimerTask {
    final AOEEventHandleCenter center;

	HeartbeatTask(AOEEventHandleCenter center) {
        this.center = center;
	}

	@Override
	public void run() {
		// Send Heart Beat Msg
		AOEDebugger.e("AOE", "发送心跳包");
		AOEMsgEvent event = new AOEMsgEvent();
		event.mEventType = 4;

		AOEMessage msg = new AOEMessage();
		msg.mMsgType = 3;
		msg.mMSEQ = ServiceUtils.generateMSEQ();
		event.aMsgSendContent = msg;
		center.addEventQueue(event);
	}
}
