/*
 * Touch handler for the owner's SMS code input. It blocks the system keyboard, marks the field
 * selected and shows a fresh secure keyboard bound to that field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

/**
 * 短信验证码输入框的触摸监听器
 */
class SettingGestureClearTouchListener implements View.OnTouchListener {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureClearTouchListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 禁用系统键盘，使用自定义键盘
		KeyboardUtil.disableSoftInput(owner, owner.smsCodeInput);
		// 显示选中图标
		owner.smsCodeInput.setCompoundDrawables(owner.lockIconSelected, null, null, null);
		// Hides any earlier secure keyboard first, because the new instance replaces the owner's
		// only reference to it.
		if (owner.appUtil != null) {
			owner.appUtil.hide();
		}
		// 弹出自定义键盘
		owner.appUtil = new SecureKeyboard(SettingGestureCheck.randomIndex,
				owner, owner, owner.smsCodeInput);
		owner.appUtil.show();
		// Returning false lets the touch continue to the input's own handling, such as cursor
		// placement.
		return false;
	}

}
