/*
 * Closes the add-account page from its message dialog: when the dialog exists and is showing, it
 * is dismissed and the page is finished; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class AddAccountCancelListener implements View.OnClickListener {

	final GesturePwdSplashAddAccount account;

	AddAccountCancelListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		if (account.messageDialog == null) return;
		if (!(account.messageDialog.isShowing())) return;
		account.messageDialog.dismiss();
		account.finish();
	}
}
