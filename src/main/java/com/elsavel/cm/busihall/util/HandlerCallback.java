/*
 * Adapts an ErrorCallback to a handler: each error is forwarded as an empty message whose what is
 * 1.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HandlerCallback implements ErrorCallback {

	HandlerCallback(GesturePwdSubmitter helper,
			final HandlerManager.CallbackHandler handler) {
		this.owner = helper;
		this.handler = handler;
	}

	final GesturePwdSubmitter owner;
	private final HandlerManager.CallbackHandler handler;

	@Override
	public void onError() {
		// The handler given to the constructor must be non-null, or this throws
		// NullPointerException.
		handler.sendEmptyMessage(1);
	}
}
