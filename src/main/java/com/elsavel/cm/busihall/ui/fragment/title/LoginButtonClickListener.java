package com.elsavel.cm.busihall.ui.fragment.title;

import android.view.View;

/**
 * 已登录标题栏上的按钮：弹出注销确认框
 */
class LoginButtonClickListener implements View.OnClickListener {
	final LoginStatusTitleFragment fragment;

	LoginButtonClickListener(LoginStatusTitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLogoutConfirm();
	}
}
