package com.elsavel.cm.busihall.ui.fragment.title;

import android.view.View;

/**
 * 取消注销：关闭对话框
 */
class CancelLogoutListener implements View.OnClickListener {
	final LoginStatusTitleFragment fragment;

	CancelLogoutListener(LoginStatusTitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissDialog();
	}
}
