/*
 * Timer task that starts DNS registration again by calling regToDNS on the handle center.
 */
package com.cmcc.aoe.statemachine;

import java.util.TimerTask;

/**
 * 重新注册DNS服务器timer task
 */
class RegDNSTask extends TimerTask {
    final AOEEventHandleCenter center;
	RegDNSTask(AOEEventHandleCenter center) {
        this.center = center;
	}

	@Override
	public void run() {
		center.regToDNS();
	}

}
