/*
 * Text watcher for the password input that shows the selected lock icon while it has text and the
 * normal lock icon once cleared.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框监听器
 */
class SettingGestureInputWatcher implements TextWatcher {

	/**
	 * 引用外部类
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureInputWatcher(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 是否编辑了密码
		if (TextUtils.isEmpty(s)) {
			// Sets only the left drawable, so it also drops any right-side delete icon that the
			// focus touch handler placed on the input.
			owner.passwordInput.setCompoundDrawables(owner.lockIconNormal, null, null, null);
		} else {
			owner.passwordInput.setCompoundDrawables(owner.lockIconSelected, null, null, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
