/*
 * Turns the gesture feature off for loginNumber. It dismisses the dialog, saves both the
 * fingerprint flag and the gesture flag as false, and then shows the enable tip.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

import com.elsavel.cm.busihall.util.FingerprintUtils;

class MoreSetGesturePwdClearListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdClearListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		pwd.dismissDialog();
		FingerprintUtils.saveFlag(pwd, pwd.loginNumber, false);
		pwd.gestureStore.setGesture(pwd.loginNumber, false);
		pwd.showEnableTip();
	}
	
}
