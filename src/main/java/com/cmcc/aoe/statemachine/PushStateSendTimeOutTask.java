/*
 * Handles a push state reply whose send timed out. It reports error -6 for that message to the
 * service and removes it from the sending queue.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.statemachine.message.AOEPushStateMsg;

import java.util.TimerTask;

/**
 * AOE发送PUSH STATE MESSAGE RSP报文发送超时timer task
 */
class PushStateSendTimeOutTask extends TimerTask {
	private final AOEPushStateMsg aMsg;
    final AOEEventHandleCenter center;

	PushStateSendTimeOutTask(AOEEventHandleCenter center,AOEPushStateMsg msg) {
        this.center = center;
		aMsg = msg;
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "SEND PUSH STATE MESSAGE TIME OUT APPID = "
				+ aMsg.mAppId + " MSEQ = " + aMsg.mMSEQ);
		center.sendPushStateRspErrToService(aMsg, -6);
		center.removeMsgFromSendingQueue(aMsg);

		// Recovery happens only while the state is CONNECTED. The heartbeat is stopped first, then
		// the task reconnects to AOI if the network is up. Otherwise it sets the connect flag,
		// resets retries, marks NO_NETWORK and starts the reconnect timer.
		if (center.mAOEState.getState() == AOEState.AOE_STATE_CONNECTED) {
			// 关闭心跳timer，网络可用则重连AOI，否则更新状态并start reconnect timer
			center.stopHBTimer();
			if (ServiceUtils.isNetworkAvailable(center.mContext)) {
				center.connectAOISocket();
			} else {
				center.mAOEState.setConnectFlag(true);
				center.resetRetryCount();
				center.mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
				center.startReconnectTimer();
			}
		}
	}
}
