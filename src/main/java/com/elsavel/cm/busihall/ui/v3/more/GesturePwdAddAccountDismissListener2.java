/*
 * Dismisses the add-account screen's confirm dialog on click if it has been created, doing the
 * same as the cancel-dialog listener.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountDismissListener2 implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountDismissListener2(GesturePwdAddAccount account)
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
