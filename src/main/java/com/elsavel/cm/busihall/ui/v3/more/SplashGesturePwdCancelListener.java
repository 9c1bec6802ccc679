/*
 * Cancel button of the forgot-gesture dialog; it reaches the splash activity through its parent
 * listener and only dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class SplashGesturePwdCancelListener implements View.OnClickListener
{
	final SplashGesturePwdForgetClickListener parent;
	
	SplashGesturePwdCancelListener(SplashGesturePwdForgetClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		parent.activity.dismissDialog();
		
	}
}
