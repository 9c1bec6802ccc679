/*
 * Handles an ACT message that timed out. It removes the message from the sending queue, stops the
 * heartbeat, closes the socket and marks the state DISCONNECT. Without a SIM it reconnects to AOI
 * at once, and with a SIM it starts the disconnect timer.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.statemachine.message.AOEMessage;

import java.util.TimerTask;

/**
 * ACT报文发送超时timer task
 */
class ActTimeOutTask extends TimerTask {
	private final AOEMessage msg;
    final AOEEventHandleCenter center;

	ActTimeOutTask(AOEEventHandleCenter center,AOEMessage msg) {
        this.center = center;
		this.msg = msg;
		
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "ACT TIME OUT");
		center.removeMsgFromSendingQueue(msg);
		center.stopHBTimer();
		center.mSocketConn.disconnect(true);
		center.mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);

		// 发送失败，重新建立连接
		if(!Common.mHasSIM){
			AOEDebugger.e("AOE", "ACT TIME OUT: SIM CARD IS NOT EXIST, RECONNECT");
			center.connectAOISocket();
		}else{
			center.startDisconnectTimer();
		}
		// Statistics are reported on both branches, after the reconnect or the timer has been
		// started.
		center.sendStatisticsDataToService();
	}
}
