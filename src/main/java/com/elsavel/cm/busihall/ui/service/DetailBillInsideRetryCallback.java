/*
 * On a request error, posts a what 1 message carrying a load-failure text to the owner's
 * bridgeHandler, which decides how to show it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class DetailBillInsideRetryCallback implements ErrorCallback {
	final ServiceFeeDetailBillInside owner;

	DetailBillInsideRetryCallback(ServiceFeeDetailBillInside owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = "加载失败,请稍候重试";
		owner.bridgeHandler.sendMessage(msg);
	}
}
