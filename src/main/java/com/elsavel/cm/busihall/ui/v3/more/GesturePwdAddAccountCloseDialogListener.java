/*
 * Dismisses the add-account screen's message dialog and finishes the screen, but only while that
 * dialog exists and is showing; otherwise the click is ignored.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

/**
 * 关闭对话框,finish当前界面
 */
class GesturePwdAddAccountCloseDialogListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountCloseDialogListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		
		if (account.messageDialog != null && account.messageDialog.isShowing())
		{
			account.messageDialog.dismiss();
			account.finish();
		}
	}
}
