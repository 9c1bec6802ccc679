package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 请求失败时的回调处理
 */
class ServiceFeeDetailRetryCallback implements ErrorCallback {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailRetryCallback(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		// A failed request only hides the loading indicator; no message is sent to handler.
		owner.dismissLoading();
	}

}
