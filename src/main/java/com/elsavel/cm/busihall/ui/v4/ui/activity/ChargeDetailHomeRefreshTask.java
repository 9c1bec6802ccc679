/*
 * Timer task that posts message 513 to ChargeDetailHome's static handler, moving the work from the
 * timer thread onto the handler's thread.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

class ChargeDetailHomeRefreshTask extends TimerTask {

	@Override
	public void run() {
        ChargeDetailHome.handler.sendEmptyMessage(513);
	}
	
	final ChargeDetailHome home;
	
	ChargeDetailHomeRefreshTask(ChargeDetailHome home) {
		this.home = home;
	}
}
