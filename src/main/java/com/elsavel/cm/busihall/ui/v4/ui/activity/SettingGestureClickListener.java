/*
 * Routes clicks on the login, forgot-password, get-random-code and delete views by view id. Login
 * and random-code requests are not made here. They are posted to the owner's message handler once
 * the owner's own validation passes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.sh.cm.busihall.R;

/**
 * 手势密码输入页面的点击事件监听器
 */
class SettingGestureClickListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	SettingGestureClickListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 登录
		case R.id.addAccount_login:
			// 校验登录输入是否合法
			if (owner.validateLoginInput()) {
				try {
					// 显示等待对话框
					owner.loadingDialog.show();
					// The loading dialog is shown before the message is posted, because the login
					// result callback ignores results while that dialog is not showing.
					owner.messageHandler.sendEmptyMessage(1);
				} catch (Exception e) {
				}
				break;
			}
			break;
		// 忘记密码
		case R.id.addAccount_forgePassword:
			if (owner.validateAccountFields()) {
				Intent intent = new Intent();
				intent.putExtra("moblieNo", SettingGestureCheck.phoneNumber);
				intent.setClass(owner, ForgetPasswordAcivity.class);
				owner.startActivity(intent);
				owner.finish();
			}
			break;
		// 获取随机码
		case R.id.login_short_msg_get_randomcode:
			if (owner.onInitPage()) {
				owner.showRandomLoading();
				owner.messageHandler
						.sendEmptyMessage(8194);
			}
			break;
			
		// 清除按钮
		case R.id.iv_delete:
			// When the clear watcher is attached to this input, clearing the text also hides the
			// delete image and resets the lock icon.
			owner.smsCodeInput.setText("");
			break;
		default:
			break;
		}
	}
}
