/*
 * Handles the login and forgot-password buttons of the returnable add-account screen. Login
 * validates the form, checks the password through onRefresh and, on success, only finishes the
 * screen. Each failure increments flag, and at five the login data is cleared and onLoginFinished
 * runs. Forgot-password opens recovery with the entered phone number.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class GesturePwdAddAccountReturnableButtonListener implements View.OnClickListener
{
	
	final GesturePwdAddAccountReturnable returnable;
	
	GesturePwdAddAccountReturnableButtonListener(GesturePwdAddAccountReturnable returnable)
	{
		this.returnable = returnable;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.gesturepwd_addAccount_login:
				
				if (returnable.validateForm())
				{
					boolean isLoginSuccess = returnable.onRefresh();
					if (isLoginSuccess)
					{
						MessageUtil.showToast(returnable, "密码验证通过！", 1);
						returnable.finish();
					}
					else
					{
						returnable.flag++;
						// flag goes 1 to 4 with a plain error toast; the fifth failure brings it
						// to 5 and takes the reset branch.
						if (returnable.flag >= 5)
						{
							returnable.clearLoginData();
							MessageUtil.showToast(returnable, "密码验证错误超过5次，请重新添加号码！", 2);
							returnable.onLoginFinished();
						}
						else
						{
							MessageUtil.showToast(returnable, "密码验证错误！", 2);
						}
					}
				}
				
				break;
			case R.id.gesturepwd_addAccount_forgePassword:
				
				if (returnable.validatePhone())
				{
					Intent i = new Intent();
					i.putExtra("moblieNo", returnable.phoneNumber);
					i.setClass(returnable, ForgetPasswordAcivity.class);
					returnable.startActivity(i);
				}
				break;
		
		}
	}
}
