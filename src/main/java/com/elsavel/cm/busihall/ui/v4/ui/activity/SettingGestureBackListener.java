/*
 * Back button handler whose click only finishes the owner activity. It reads no owner state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 返回监听器
 */
class SettingGestureBackListener implements View.OnClickListener {

	/**
	 * 引用外部类
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureBackListener(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
