/*
 * Text watcher for the owner's phone input that swaps its left drawable between the selected and
 * normal icons as the text becomes non-empty or empty.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框监听器
 */
class ServiceFeeDetailPwdTextWatcher implements TextWatcher {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailPwdTextWatcher(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 根据输入框是否有内容切换图标
		if (!TextUtils.isEmpty(s)) {
			// setCompoundDrawables uses each drawable's own bounds, so both icons need bounds set
			// beforehand. Only the left slot is filled.
			owner.phoneEdit.setCompoundDrawables(owner.phoneSelectedIcon, null, null, null);
		} else {
			owner.phoneEdit.setCompoundDrawables(owner.phoneNormalIcon, null, null, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
