/*
 * Handles a POST message whose send timed out. It reports error -6 to the service for that message
 * and removes it from the sending queue, then recovers the connection if it still counts as
 * connected.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.statemachine.message.AOEPostMsg;

import java.util.TimerTask;

/**
 * POST报文发送超时timer task
 */
class PostSendTimeOutTask extends TimerTask {
	private final AOEPostMsg aMsg;
    final AOEEventHandleCenter center;

	PostSendTimeOutTask(AOEEventHandleCenter center,AOEPostMsg msg) {
        this.center = center;
		aMsg = msg;
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "SEND POST MESSAGE TIME OUT APPID = "
				+ aMsg.mDstAPPID + " MSEQ = " + aMsg.mMSEQ);
		center.sendPostRspErrToService(aMsg, -6);
		center.removeMsgFromSendingQueue(aMsg);

		// Recovery runs only if the state is still CONNECTED. If another path has already moved
		// the state, the task only reports and removes the message. With no network it marks
		// NO_NETWORK and waits for the reconnect timer.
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
