/*
 * When a request fails, posts the empty message 1 to ZDYHActivity's handler, the same what its
 * success path posts.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ZdyhErrorCallback implements ErrorCallback {
	final ZDYHActivity activity;

	ZdyhErrorCallback(ZDYHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
