/*
 * Click handler for the send-failure text that chooses between requesting a new random code and
 * going back to the short-password layout.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 重发短信的按钮监听器
 */
class SettingGestureResendListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureResendListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 点击“收不到动态密码？”
		if ("收不到动态密码？".equals((owner.sendMsgFailText.getText().toString().trim()))) {
			owner.requestRandomCode(4003);
		} else {
			owner.sendMsgFailText.setText("收不到动态密码？");
			owner.sendMsgFailText.setVisibility(View.VISIBLE);
			owner.shortPasswordLayout.setVisibility(View.VISIBLE);
			owner.randomCodeLayout.setVisibility(View.GONE);
			owner.refreshTimer.cancel();
		}
	}

}
