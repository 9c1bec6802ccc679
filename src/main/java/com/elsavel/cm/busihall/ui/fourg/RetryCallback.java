/*
 * Error callback that sends message 1 to the activity's handler, the same message ResponseHandler
 * sends for a non-zero result.
 */
package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RetryCallback implements ErrorCallback {
	final FourGOptionalActivity activity;

	RetryCallback(FourGOptionalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
