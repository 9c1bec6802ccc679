/*
 * Reports any error from the account-switch screen by posting empty message 1 to that activity's
 * static main handler, not through the stored instance.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AccountSwitchCallback3 implements ErrorCallback {
	final AccountSwitchActivity activity;
	
	AccountSwitchCallback3(AccountSwitchActivity activity){this.activity=activity;}
	
	@Override
	public void onError() {
		AccountSwitchActivity.mainHandler.sendEmptyMessage(1);
	}
}
