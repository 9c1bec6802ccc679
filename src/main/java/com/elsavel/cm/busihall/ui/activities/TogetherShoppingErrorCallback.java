/*
 * Posts the empty message 1 to TogetherShoppingActivity's handler when a request fails, the same
 * what the first response handler posts on success.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TogetherShoppingErrorCallback implements ErrorCallback {
	final TogetherShoppingActivity activity;

	TogetherShoppingErrorCallback(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
