/*
 * Touch handler for the owner's verification number input. It hides any secure keyboard, returns
 * the input to the system keyboard, and refreshes the icons of all three inputs from their
 * contents.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

/**
 * 验证码输入框的触摸监听器
 */
class SettingGestureCodeTouchListener implements View.OnTouchListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureCodeTouchListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 隐藏自定义键盘，使用系统键盘
		if (owner.appUtil != null) {
			// The keyboard is only hidden, not cleared. Other touch handlers later replace this
			// reference with a new keyboard.
			owner.appUtil.hide();
		}
		// 启用系统键盘
		KeyboardUtil.enableSoftInput(owner, owner.availNumInput);
		// 验证码输入框显示选中图标
		owner.availNumInput.setCompoundDrawables(owner.availNumEndIcon, null, null, null);
		// 根据手机号码输入框内容切换图标
		if (TextUtils.isEmpty(owner.phoneNumberInput.getText().toString().trim())) {
			// The phone icon is chosen from the trimmed text, so an input of only spaces counts as
			// empty.
			owner.phoneNumberInput.setCompoundDrawables(owner.phoneIconNormal, null, null, null);
		} else {
			owner.phoneNumberInput.setCompoundDrawables(owner.phoneIconSelected, null, null, null);
		}
		// 根据密码输入框内容切换图标
		if (TextUtils.isEmpty(owner.passwordInput.getText().toString().trim())) {
			owner.passwordInput.setCompoundDrawables(owner.lockIconNormal, null, null, null);
		} else {
			owner.passwordInput.setCompoundDrawables(owner.lockIconSelected, null, null, null);
		}
		// Returning false leaves the touch to the input, so it still gets focus and cursor
		// handling.
		return false;
	}

}
