/*
 * Verify button listener: when onInitPage accepts the input, it shows the loading indicator and
 * posts message 8194 to the screen's handler; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountVerifyListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountVerifyListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		if (account.onInitPage())
		{
			account.showRandomLoading();
			account.handler.sendEmptyMessage(8194);
		}
	}
}
