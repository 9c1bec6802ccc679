/*
 * Key listener that reports the Enter key as consumed, so the view skips its default Enter
 * handling; every other key passes through.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.KeyEvent;
import android.view.View;

class GesturePwdAddAccountKeyListener implements View.OnKeyListener
{
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountKeyListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}
}
