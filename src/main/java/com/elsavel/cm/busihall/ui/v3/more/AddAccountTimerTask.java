/*
 * Timer task that posts message 8196 to the add-account page's handler on each run, which moves
 * the work onto the handler's thread.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import java.util.TimerTask;

class AddAccountTimerTask extends TimerTask {

	final GesturePwdSplashAddAccount account;

	AddAccountTimerTask(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void run() {
		account.handler.sendEmptyMessage(8196);
	}
}
