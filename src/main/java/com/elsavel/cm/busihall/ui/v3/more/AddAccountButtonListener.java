/*
 * Handles the two buttons of the add-account page. The login button validates the input and
 * verifies the password through the owning page; on success it hides the keyboard and opens the
 * gesture splash screen, and each failure is counted in the page's smsState. The reset button
 * validates the phone number and opens the password reset page with that number.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

/**
 * 添加账户页面功能按钮：跳转到重置页面/登陆按钮
 * 
 */
class AddAccountButtonListener implements View.OnClickListener {

	final GesturePwdSplashAddAccount account;

	AddAccountButtonListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gesturepwd_addAccount_login:// 登陆按钮
				boolean flag = account.checkLoginInput();
				if (flag) {

					// onRefresh is reached only after checkLoginInput passes, and a true result
					// means the password was accepted.
					if (account.onRefresh()) {
						// 跳转到手势
						MessageUtil.showToast(account,
								"密码验证通过！",
								1);
						// 隐藏输入法
						View v0 = account.getWindow()
								.peekDecorView();
						// peekDecorView returns null while the window has no decor view yet, and
						// then there is no window token to hide the keyboard from.
						if (v0 != null) {
							InputMethodManager imm = (InputMethodManager) account.getSystemService(
									Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v0.getWindowToken(),
								0);
						}
						Intent intent = new Intent();
						intent.setClass(account,
							GesturePwdSplashActivity.class);
						account.startActivity(intent);

						// 销毁当前的页面
						account.finish();
					} else {
						// 密码验证错误 记录次数
						account.smsState++;
						// The counter lives on the page, so it carries over between clicks. The
						// fifth failure (smsState going from 4 to 5) clears the login state and
						// returns to the main page; earlier failures only show a toast.
						if (account.smsState >= 5) {
							account.clearLoginState();
							// 跳转到首页
							account.goToMain();
							MessageUtil
									.showToast(
											account,
											"密码验证错误超过5次，请重新登录！",
											2);
						} else {
							MessageUtil.showToast(account,
									"密码验证错误！",
									2);
						}
					}
				}
				break;
			case R.id.gesturepwd_addAccount_forgePassword:// 重置按钮
				boolean flag_forgePassword = account.checkPhoneInput();
				if (flag_forgePassword) {
					Intent intent = new Intent();
					intent.putExtra("moblieNo", account.phoneNumber);
					intent.setClass(account,
							ForgetPasswordAcivity.class);
					// 跳转到重置密码页面
					account.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
}
