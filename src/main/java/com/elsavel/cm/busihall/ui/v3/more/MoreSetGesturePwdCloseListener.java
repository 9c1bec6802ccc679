/*
 * Close listener that finishes the set-gesture screen.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreSetGesturePwdCloseListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdCloseListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		pwd.finish();
	}
	
}
