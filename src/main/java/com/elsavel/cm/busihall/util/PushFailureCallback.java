/*
 * Forwards a request error to PushManager's handler as message 1, which PushManager.onMessage
 * ignores like every other code.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PushFailureCallback implements ErrorCallback {
	final PushManager owner;

	PushFailureCallback(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(1);
	}
}
