/*
 * Handles a push state message that timed out in the waiting queue. It reports error -6 when the
 * network is up and -3 otherwise, then removes the message from the waiting queue. Unlike the POST
 * wait timeout, it sends no statistics and leaves connection state unchanged.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.statemachine.message.AOEPushStateMsg;

import java.util.TimerTask;

/**
 * 等待队列超时timer task
 */
class PushStateWaitTimeOutTask extends TimerTask {
	private final AOEPushStateMsg msg;
    final AOEEventHandleCenter center;

	PushStateWaitTimeOutTask(AOEEventHandleCenter center,AOEPushStateMsg msg) {
        this.center = center;
		this.msg = msg;
	}

	@Override
	public void run() {
		// check网络状态，并添加超时错误码
		if (ServiceUtils.isNetworkAvailable(center.mContext)) {
			AOEDebugger.e("AOE", "PUSH STATE MESSAGE ERROR -6AOE_ERROR_TIME_OUT APPID = " + msg.mAppId);
			center.sendPushStateRspErrToService(msg, -6);
		} else {
			AOEDebugger.e("AOE",
					"PUSH STATE MESSAGE ERROR -3AOE_STATE_NO_NETWORK APPID = "
							+ msg.mAppId);
			center.sendPushStateRspErrToService(msg,
					-3);
		}
		center.removeMsgFromWaitingQueue(msg);
	}
}
