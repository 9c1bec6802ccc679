/*
 * Dismisses the confirm dialog of GesturePwdAddAccount on click, and assumes the dialog has
 * already been created.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountDismissListener implements View.OnClickListener {
	final GesturePwdAddAccount account;

	GesturePwdAddAccountDismissListener(GesturePwdAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		account.confirmDialog.dismiss();
	}

}
