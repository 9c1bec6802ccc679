/*
 * Error callback that only posts empty message 4004 to the owner's message handler, which decides
 * the reaction.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误回调
 */
class SettingGestureTimeoutCallback implements ErrorCallback {

	/**
	 * 引用外部类
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureTimeoutCallback(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		owner.messageHandler.sendEmptyMessage(4004);
	}

}
