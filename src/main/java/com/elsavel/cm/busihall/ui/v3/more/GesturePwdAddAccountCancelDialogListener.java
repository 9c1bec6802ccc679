/*
 * Dismisses the add-account screen's confirm dialog on click, and does nothing if that dialog was
 * never created.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountCancelDialogListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountCancelDialogListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		if (account.confirmDialog != null)
		{
			account.confirmDialog.dismiss();
		}
	}
}
