/*
 * Failure callback for the submit request; it posts the empty message 1 to
 * TogetherShoppingActivity's handler, not the 3 that its success path uses.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TogetherShoppingSubmitErrorCallback implements ErrorCallback {
	final TogetherShoppingActivity activity;

	TogetherShoppingSubmitErrorCallback(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
