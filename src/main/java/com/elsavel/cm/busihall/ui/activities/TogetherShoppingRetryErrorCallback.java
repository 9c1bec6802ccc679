/*
 * Failure callback for the retry request that posts the empty message 1 to
 * TogetherShoppingActivity's handler, like the other together-shopping error callbacks.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TogetherShoppingRetryErrorCallback implements ErrorCallback {
	final TogetherShoppingActivity activity;

	TogetherShoppingRetryErrorCallback(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
