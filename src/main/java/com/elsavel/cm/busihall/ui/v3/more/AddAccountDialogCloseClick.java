/*
 * Dismisses the add-account page's confirm dialog on click, and assumes the dialog has already
 * been created.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class AddAccountDialogCloseClick implements View.OnClickListener {
	final GesturePwdSplashAddAccount account;

	AddAccountDialogCloseClick(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		account.confirmDialog.dismiss();
	}

}
