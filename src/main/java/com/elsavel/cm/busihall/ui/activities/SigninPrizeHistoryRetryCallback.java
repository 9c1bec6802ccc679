package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * On a request error, posts message 1 to the activity's handler.
 */
class SigninPrizeHistoryRetryCallback implements ErrorCallback {
	final SigninPrizeHistory activity;
	
	SigninPrizeHistoryRetryCallback(SigninPrizeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
