/*
 * Click handler that closes the owner's dialog when it is showing, then opens the short-message
 * login screen in every case.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 点击立即登录的监听器
 */
class SettingDismissLoginListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingDismissLoginListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 登录按钮
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		// Unlike the finishing variant, the owner is not finished, so it stays beneath the login
		// screen.
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
	}

}
