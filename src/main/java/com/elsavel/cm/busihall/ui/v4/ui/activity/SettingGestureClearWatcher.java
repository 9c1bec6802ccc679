/*
 * Text watcher for the SMS code input that keeps the delete image and the input's left icon in
 * step with whether the field holds any text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 清除图标的监听器
 */
class SettingGestureClearWatcher implements TextWatcher {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureClearWatcher(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 有内容则显示删除按钮，否则隐藏
		if (TextUtils.isEmpty(s.toString())) {
			// Empty text hides the delete image with GONE, so it also gives up its layout space.
			// Any text shows the image and switches to the selected lock icon.
			owner.deleteImage.setVisibility(View.GONE);
			// 内容为空时显示普通图标
			owner.smsCodeInput.setCompoundDrawables(owner.lockIconNormal, null, null, null);
		} else {
			owner.deleteImage.setVisibility(View.VISIBLE);
			owner.smsCodeInput.setCompoundDrawables(owner.lockIconSelected, null, null, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
