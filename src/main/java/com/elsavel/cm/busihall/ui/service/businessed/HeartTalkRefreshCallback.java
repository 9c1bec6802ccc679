/*
 * Error callback that hides the heart-talk activity's loading indicator when a request fails.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HeartTalkRefreshCallback implements ErrorCallback {
	final HeartTalkActivity	activity;

	HeartTalkRefreshCallback(HeartTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.hideLoading();
	}
}
