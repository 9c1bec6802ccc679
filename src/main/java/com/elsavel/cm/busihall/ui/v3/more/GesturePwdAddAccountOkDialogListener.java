/*
 * Dismisses the add-account screen's confirm dialog on click if it exists, and changes nothing
 * else.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountOkDialogListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountOkDialogListener(GesturePwdAddAccount account)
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
