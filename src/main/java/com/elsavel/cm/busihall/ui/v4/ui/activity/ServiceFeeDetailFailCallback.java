/*
 * Error callback that only posts empty message 1 to the owner's handler, so a failed request is
 * reported through the same handler as the results.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 请求失败回调
 */
class ServiceFeeDetailFailCallback implements ErrorCallback {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailFailCallback(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(1);
	}

}
