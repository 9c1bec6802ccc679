package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MobileNumberErrorCallback implements ErrorCallback {
	final MobileNumberRequester requester;
	private final HandlerManager.CallbackHandler handler;

	MobileNumberErrorCallback(MobileNumberRequester paramMobileNumberRequester,
			HandlerManager.CallbackHandler paramCallbackHandler) {
		requester = paramMobileNumberRequester;
		handler = paramCallbackHandler;
	}

	@Override
	public void onError() {
		// Errors are reported as 51, the same code MobileNumberResponseListener uses for failures.
		handler.sendEmptyMessage(51);
	}
}
