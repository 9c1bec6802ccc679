/*
 * Cancel listener that only dismisses the set-gesture screen's dialog and changes nothing else.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreSetGesturePwdCancelListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdCancelListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		pwd.dismissDialog();
	}
}
