/*
 * Click listener that only dismisses the gesture settings screen's dialog, leaving the screen and
 * stored gesture unchanged.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreGesturePwdResetClickListener implements View.OnClickListener
{
	
	final MoreGesturePwdActivity activity;
	
	MoreGesturePwdResetClickListener(MoreGesturePwdActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissDialog();
	}
	
}
