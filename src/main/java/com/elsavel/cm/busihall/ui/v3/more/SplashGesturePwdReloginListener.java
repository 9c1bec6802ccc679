/*
 * Relogin button of the forgot-gesture dialog. It starts GestureStartActivityCheck with the splash
 * screen's phone number under both loginNumble and loginNum plus the shoushi flag, then finishes
 * the splash screen and dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.GestureStartActivityCheck;

class SplashGesturePwdReloginListener implements View.OnClickListener
{
	
	final SplashGesturePwdForgetClickListener parent;
	
	SplashGesturePwdReloginListener(SplashGesturePwdForgetClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(parent.activity, GestureStartActivityCheck.class);
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		
		intent.putExtra("loginNumble", parent.activity.phoneNumber);
		intent.putExtra("loginNum", parent.activity.phoneNumber);
		intent.putExtra("shoushi", "shoushi");
		parent.activity.startActivity(intent);
		parent.activity.finish();
		// finish does not close the window at once, so the dialog is still attached and can be
		// dismissed here.
		parent.activity.dismissDialog();
		
	}
}
