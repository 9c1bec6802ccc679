/*
 * Reset button handler: clears the stored login state through the add-account page, then sends the
 * user to the main page.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class AddAccountResetListener implements View.OnClickListener {

	final GesturePwdSplashAddAccount account;

	AddAccountResetListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		account.clearLoginState();
		account.goToMain();
	}
}
