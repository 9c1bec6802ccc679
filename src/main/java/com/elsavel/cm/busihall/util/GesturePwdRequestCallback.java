/*
 * Error callback that GesturePwdRequester registers on RequestHelper; a failed request sends empty
 * message 1 to the caller's handler, the same code GesturePwdResponseListener sends on failure.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class GesturePwdRequestCallback implements ErrorCallback {
	final GesturePwdRequester requester;
	private final HandlerManager.CallbackHandler handler;

	GesturePwdRequestCallback(GesturePwdRequester requester,
			HandlerManager.CallbackHandler handler) {
		this.requester = requester;
		this.handler = handler;
	}

	@Override
	public void onError() {
		this.handler.sendEmptyMessage(1);
	}
}
