/*
 * Listener that closes the set-gesture screen through its finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreSetGesturePwdFirstClickListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdFirstClickListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		pwd.finishWithRedirect();
	}
	
}
