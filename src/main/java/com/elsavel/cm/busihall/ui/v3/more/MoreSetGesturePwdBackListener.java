/*
 * Back button listener that only dismisses the set-gesture screen's dialog.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreSetGesturePwdBackListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdBackListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		pwd.dismissDialog();
	}
}
