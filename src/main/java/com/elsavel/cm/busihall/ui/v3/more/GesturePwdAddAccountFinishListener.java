/*
 * Click listener that finishes the add-account screen and does no other cleanup.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class GesturePwdAddAccountFinishListener implements View.OnClickListener
{
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountFinishListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		account.finish();
	}
}
