/*
 * Handles a DES key request left unanswered. It removes the request from the sending queue and
 * connects the SSL socket again to the AOI address and SSL port. The task keeps no count of
 * attempts.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.statemachine.message.AOEPassMsg;

import java.util.TimerTask;

/**
 * Reqdeskey报文发送超时timer task
 */
class RequestDesKeyTimeOutTask extends TimerTask {
	private final AOEPassMsg msg;
    final AOEEventHandleCenter center;

	RequestDesKeyTimeOutTask(AOEEventHandleCenter center,AOEPassMsg msg) {
        this.center = center;
		this.msg = msg;
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "REQUEST DES KEY TIME OUT");
		center.removeMsgFromSendingQueue(msg);
		// Send Request Des Key II
		center.connectSSLSocket(Common.mAOIAddr, Common.mAOISSLPort);
	}
}
