/*
 * Handles a POST message that stayed too long in the waiting queue. With the network up it reports
 * error -6 and sends statistics; otherwise it reports -3. In both cases it removes the message
 * from the waiting queue. Connection state is left unchanged.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.statemachine.message.AOEPostMsg;

import java.util.TimerTask;

/**
 * 等待队列超时timer task
 */
class PostWaitTimeOutTask extends TimerTask {
	private final AOEPostMsg msg;
    final AOEEventHandleCenter center;

	PostWaitTimeOutTask(AOEEventHandleCenter center,AOEPostMsg msg) {
        this.center = center;
		this.msg = msg;
	}

	@Override
	public void run() {
		// check网络状态并添加超时错误码
		if (ServiceUtils.isNetworkAvailable(center.mContext)) {
			AOEDebugger.e("AOE", "POST MESSAGE ERROR( WAITING QUEUE ) -6 AOE_ERROR_TIME_OUT APPID = "
					+ msg.mDstAPPID + " MSEQ = " + msg.mMSEQ);
			center.sendPostRspErrToService(msg,
					-6);
			center.sendStatisticsDataToService();
		} else {
			AOEDebugger.e("AOE", "POST MESSAGE ERROR( WAITING QUEUE) -3AOE_ERROR_NO_NETWORK APPID = "
					+ msg.mDstAPPID + " MSEQ = " + msg.mMSEQ);
			center.sendPostRspErrToService(msg,
					-3);
		}
		center.removeMsgFromWaitingQueue(msg);
	}
}
