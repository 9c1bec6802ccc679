/*
 * Reports a failed bind request by sending empty message 153 to the owner's handler, the same
 * failure code BindSmsResponseHandler uses.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BindRequestErrorCallback implements ErrorCallback {

	final RechargeAfterPayPayFeeBind owner;

	BindRequestErrorCallback(RechargeAfterPayPayFeeBind owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(153);
	}
}
