/*
 * Text watcher for the verification number input that shows its end icon while the field has text
 * and its plain icon once emptied.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 短信验证码输入框文本监听器
 */
class SettingGestureCodeWatcher implements TextWatcher {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureCodeWatcher(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 验证码输入框为空时显示普通图标，否则显示选中图标
		if (TextUtils.isEmpty(s)) {
			// Unlike the touch handlers, this checks the raw text, so spaces alone count as
			// content and keep the end icon.
			owner.availNumInput.setCompoundDrawables(owner.availNumIcon, null, null, null);
		} else {
			owner.availNumInput.setCompoundDrawables(owner.availNumEndIcon, null, null, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
