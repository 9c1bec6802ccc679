/*
 * Error callback for the gesture splash page that posts message 1 to the page's static handler,
 * the same code used for failed results.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SplashUiCallback implements ErrorCallback {
	final GesturePwdSplashActivity activity;

	SplashUiCallback(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		GesturePwdSplashActivity.handler.sendEmptyMessage(1);
	}
}
