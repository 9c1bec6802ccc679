/*
 * Dismisses the add-account page's confirm dialog on click, and does nothing when the dialog has
 * not been created yet.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class SplashAddAccountDismissClick implements View.OnClickListener {
	final GesturePwdSplashAddAccount account;

	SplashAddAccountDismissClick(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		if (account.confirmDialog != null) account.confirmDialog
					.dismiss();
	}

}
