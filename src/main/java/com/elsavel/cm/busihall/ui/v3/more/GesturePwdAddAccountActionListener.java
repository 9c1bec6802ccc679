/*
 * Error callback for the add-account screen that only hides that screen's loading indicator when a
 * request fails.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class GesturePwdAddAccountActionListener implements ErrorCallback
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountActionListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onError()
	{
		account.dismissLoading();
	}
	
}
