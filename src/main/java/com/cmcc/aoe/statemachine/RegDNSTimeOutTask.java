/*
 * Handles a REG DNS message left unanswered. The message is removed from the sending queue, and
 * the task then reconnects to the DNS address or gives up.
 */
package com.cmcc.aoe.statemachine;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.statemachine.message.AOERegDNSMsg;

import java.util.TimerTask;

/**
 * REG DNS报文发送超时timer task
 */
class RegDNSTimeOutTask extends TimerTask {
	private final AOERegDNSMsg msg;
    final AOEEventHandleCenter center;

	RegDNSTimeOutTask(AOEEventHandleCenter center,AOERegDNSMsg msg) {
        this.center = center;
		this.msg = msg;
	}

	@Override
	public void run() {
		AOEDebugger.e("AOE", "REG DNS TIME OUT");
		center.removeMsgFromSendingQueue(msg);

		// Below 3 sends it reconnects to DNS. At 3 or more it cancels this task, resets retries,
		// returns to INIT, closes the socket and schedules a DNS re-registration.
		if (center.mSendRegDNSMsgCount < 3) {
			center.connectSocket(Common.DNS_IP, 6503);
		} else {
			// 超过重试次数：取消定时器，关闭连接，启动DNS重注册定时器
			cancel();
			// 初始化重注册次数
			center.resetRetryCount();
			center.mAOEState.setState(AOEState.AOE_STATE_INIT);
			center.mSocketConn.disconnect(true);
			center.startReRegDNSTimer();
		}
	}

}
