/*
 * Handles the two buttons of the add-account screen. The login button checks the form and verifies
 * the password through the screen's onRefresh. On success it removes the stored record for the
 * number, notifies three other gesture screens through their static handlers, hides the keyboard
 * and moves to the gesture-reset screen. Failed checks are counted in the screen's mode field. The
 * forgot-password button opens password recovery for the entered phone number.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class GesturePwdAddAccountButtonListener implements View.OnClickListener
{
	
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountButtonListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		
			case R.id.gesturepwd_addAccount_login:
				
				if (account.validateForm())
				{
					// onRefresh returns its verdict directly, so this branch depends only on the
					// boolean it gives back.
					boolean isLoginSuccess = account.onRefresh();
					if (isLoginSuccess)
					{
						MessageUtil.showToast(account, "密码验证通过！", 1);
						// Deletes the record stored under loginNumber through deviceHelper before
						// the reset screen starts.
						account.deviceHelper.deleteByPhone(account.loginNumber);
						// Each static handler is null until its screen has set one, so each send
						// is guarded on its own.
						if (MoreSetGesturePwd.handler != null)
						{
							MoreSetGesturePwd.handler.sendEmptyMessage(1000);
						}
						if (MoreGesturePwdActivity.handler != null)
						{
							MoreGesturePwdActivity.handler.sendEmptyMessage(39);
						}
						if (GesturePwdForgetActivity.handler != null)
						{
							GesturePwdForgetActivity.handler.sendEmptyMessage(12289);
						}
						
						account.sendChangeBackgroundBroadcast();
						
						// peekDecorView returns null when the window has no decor yet; only in
						// that case is the keyboard left alone.
						View view = account.getWindow().peekDecorView();
						if (view != null)
						{
							InputMethodManager inputMethodManager = (InputMethodManager) account.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
						
						Intent intent = new Intent(account.getApplicationContext(), GesturePwdForgetActivity.class);
						intent.putExtra("reset", "cz");
						intent.putExtra("loginNumble", account.loginNumber);
						intent.putExtra("myType", "重置");
						account.startActivity(intent);
						account.finish();
					}
					else
					{
						// mode counts failed checks: failures one to four only show an error
						// toast, and the fifth (mode reaching 5) clears the entered login data.
						account.mode++;
						if (account.mode >= 5)
						{
							account.clearLoginData();
							MessageUtil.showToast(account, "密码验证错误超过5次，请重新添加号码！", 2);
							account.sendChangeBackgroundBroadcast();
						}
						else
						{
							MessageUtil.showToast(account, "密码验证错误！", 2);
						}
					}
				}
				break;
			case R.id.gesturepwd_addAccount_forgePassword:
				
				if (account.validatePhone())
				{
					Intent i = new Intent();
					i.putExtra("moblieNo", account.phoneNumber);
					i.setClass(account, ForgetPasswordAcivity.class);
					account.startActivity(i);
				}
				break;
		}
	}
	
}
