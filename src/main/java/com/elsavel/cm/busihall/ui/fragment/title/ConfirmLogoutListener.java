package com.elsavel.cm.busihall.ui.fragment.title;

import android.view.View;

/**
 * 确认注销：关闭对话框并退出登录
 */
class ConfirmLogoutListener implements View.OnClickListener {
	final LoginStatusTitleFragment fragment;

	ConfirmLogoutListener(LoginStatusTitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissDialog();
		fragment.logout();
	}
}
