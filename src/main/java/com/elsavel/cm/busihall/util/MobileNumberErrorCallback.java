/*
 * Error callback registered by MobileNumberRequester; a failed request sends empty message 51 to
 * the caller's handler, the same code MobileNumberResponseListener sends for bad results.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MobileNumberErrorCallback implements ErrorCallback {
	final MobileNumberRequester requester;
	private final HandlerManager.CallbackHandler handler;

	MobileNumberErrorCallback(MobileNumberRequester requester,
			HandlerManager.CallbackHandler handler) {
		this.requester = requester;
		this.handler = handler;
	}

	@Override
	public void onError() {
		handler.sendEmptyMessage(51);
	}
}
