/*
 * Click handler that closes the owner's dialog if it is showing, then always opens the
 * short-message login screen and finishes the owner.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 关闭对话框，跳转到登录界面并关闭页面
 */
class SettingDismissLoginFinishListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingDismissLoginFinishListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 登录按钮
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		// Runs whether or not a dialog was showing. Calling finish after startActivity takes the
		// settings screen off the back stack.
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}

}
