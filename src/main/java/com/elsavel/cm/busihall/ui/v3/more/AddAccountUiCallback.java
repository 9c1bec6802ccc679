/*
 * Error callback that hides the add-account page's loading indicator when a request fails, so the
 * page does not stay blocked.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AddAccountUiCallback implements ErrorCallback {

	final GesturePwdSplashAddAccount account;

	AddAccountUiCallback(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onError() {
		account.dismissLoading();
	}
}
