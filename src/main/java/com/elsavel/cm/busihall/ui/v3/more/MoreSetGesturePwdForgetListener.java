/*
 * Opens the forgot-gesture screen for loginNumber. Before starting it, auto-login is set to true
 * for that number in gestureStore, and afterwards the set-gesture dialog is dismissed.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

class MoreSetGesturePwdForgetListener implements View.OnClickListener
{
	
	final MoreSetGesturePwd pwd;
	
	MoreSetGesturePwdForgetListener(MoreSetGesturePwd pwd)
	{
		this.pwd = pwd;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(pwd, GesturePwdForgetActivity.class);
		intent.putExtra("loginNumble", pwd.loginNumber);
		pwd.gestureStore.setAutoLogin(pwd.loginNumber, true);
		pwd.startActivity(intent);
		pwd.dismissDialog();
	}
}
