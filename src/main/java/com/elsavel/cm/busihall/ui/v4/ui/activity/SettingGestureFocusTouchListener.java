/*
 * Touch handler that switches to the secure keyboard for the password input and refreshes the
 * password, phone and verification icons from their contents. Once the password has text, its
 * input also gets a delete icon on the right.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

/**
 * 获取焦点监听器
 */
class SettingGestureFocusTouchListener implements View.OnTouchListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureFocusTouchListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 此处设置不监听系统键盘，而使用自定义的键盘
		KeyboardUtil.disableSoftInput(owner, owner.availNumInput);
		// 弹出自定义键盘
		owner.appUtil = new SecureKeyboard(SettingGestureCheck.randomIndex, owner,
				owner, owner.passwordInput);
		// A new secure keyboard is built on each touch and stored in the owner. It replaces the
		// reference that the other handlers hide.
		owner.appUtil.show();
		// 没有输入密码时只显示锁图标，否则同时显示清除图标
		if (TextUtils.isEmpty(owner.passwordInput.getText().toString())) {
			owner.passwordInput.setCompoundDrawables(owner.lockIconSelected, null, null, null);
		} else {
			owner.passwordInput.setCompoundDrawables(owner.lockIconSelected, null,
					owner.deleteIcon, null);
		}
		// 根据手机号码输入框内容切换图标
		if (TextUtils.isEmpty(owner.phoneNumberInput.getText().toString().trim())) {
			owner.phoneNumberInput.setCompoundDrawables(owner.phoneIconNormal, null, null, null);
		} else {
			owner.phoneNumberInput.setCompoundDrawables(owner.phoneIconSelected, null, null, null);
		}
		// 根据验证码输入框内容切换图标
		if (TextUtils.isEmpty(owner.availNumInput.getText().toString().trim())) {
			// The verification icon uses the trimmed text, so input of only spaces shows the plain
			// icon.
			owner.availNumInput.setCompoundDrawables(owner.availNumIcon, null, null, null);
		} else {
			owner.availNumInput.setCompoundDrawables(owner.availNumEndIcon, null, null, null);
		}
		// Returning false lets the input process the touch as well.
		return false;
	}

}
