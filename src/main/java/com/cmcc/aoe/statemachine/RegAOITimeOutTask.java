/*
 * Handles a REG AOI message left unanswered. The message is removed from the sending queue, and
 * the task either reconnects to AOI or gives up based on mSendRegAOIMsgCount, a counter this task
 * reads but never increments.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.statemachine.message.AOERegMsg;

import java.util.TimerTask;

/**
 * REG AOI报文发送超时timer task
 */
class RegAOITimeOutTask extends TimerTask {
	private final AOERegMsg msg;
    final AOEEventHandleCenter center;

	RegAOITimeOutTask(AOEEventHandleCenter center,AOERegMsg msg) {
        this.center = center;
		this.msg = msg;
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "REG AOI TIME OUT, mSendRegAOIMsgCount: "
				+ center.mSendRegAOIMsgCount);
		center.removeMsgFromSendingQueue(msg);

		// With counts 0, 1 or 2 it reconnects to AOI. At 3 or more it cancels the message timer,
		// resets the count to 0, disconnects and marks DISCONNECT.
		if (center.mSendRegAOIMsgCount < 3) {
			center.connectAOISocket();
		} else {
			// 超过重试次数：取消定时器，关闭连接，更新状态
			if (msg.mTimer != null) {
				msg.mTimer.cancel();
			}
			center.mSendRegAOIMsgCount = 0;
			if (null != center.mSocketConn)
				center.mSocketConn.disconnect(true);
			if (null != center.mAOEState)
				center.mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);

			// 重注册失败，启动定时器，定时器时间到之后重连
			if(!Common.mHasSIM){
				// The wake lock is released before either timer is started.
				center.releaseWakeLock();
				center.startReconnectTimer();
			}else{
				// 启动数据短信定时器
				center.releaseWakeLock();
				center.startDataSMSTimer();
			}
		}
	}
}
