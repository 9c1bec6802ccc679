/*
 * Shows the forgot-gesture prompt on the splash gesture screen, with the relogin button wired to
 * SplashGesturePwdReloginListener and the cancel button to SplashGesturePwdCancelListener; both
 * reach the activity through this listener.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class SplashGesturePwdForgetClickListener implements View.OnClickListener
{
	
	final SplashGesturePwdForgetActivity activity;
	
	SplashGesturePwdForgetClickListener(SplashGesturePwdForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showDialogDeprecated("温馨提示", "忘记手势密码，需重新登录", new String[] { "重新登录", "取消" }, new SplashGesturePwdReloginListener(this),
				new SplashGesturePwdCancelListener(this));
	}
	
}
