/*
 * Dismisses the owning activity's dialog field when the listened view is clicked.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭对话框
 *
 */
class AccountSwitchDismissListener2 implements View.OnClickListener {
	final AccountSwitchActivity activity;

	AccountSwitchDismissListener2(AccountSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null dialog means none has been built yet, so the click is ignored; dismiss is called
		// whether or not the dialog is showing.
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}

}
