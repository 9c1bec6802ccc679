/*
 * Sends the user from the add-account screen to the SMS login screen. A message dialog that is
 * showing is dismissed first, then the login activity starts and the add-account screen finishes.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class GesturePwdAddAccountLoginListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountLoginListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		
		// Dismissing before finish keeps the dialog from outliving the activity's window.
		if (account.messageDialog != null && account.messageDialog.isShowing())
		{
			account.messageDialog.dismiss();
		}
		Intent i = new Intent();
		i.setClass(account, LoginActivityWithShortMessage.class);
		account.startActivity(i);
		account.finish();
	}
}
