/*
 * Timer task that posts message 8196 to the add-account screen's handler on each run, so the work
 * is handled on that handler's thread rather than the timer thread.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import java.util.TimerTask;

class GesturePwdAddAccountTimerTask extends TimerTask
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountTimerTask(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void run()
	{
		account.handler.sendEmptyMessage(8196);
	}
	
}
