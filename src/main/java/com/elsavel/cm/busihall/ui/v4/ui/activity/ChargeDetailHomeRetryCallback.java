/*
 * Error callback that posts message 120 to ChargeDetailHome's static handler, where the failure
 * callback posts 1 for an error.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ChargeDetailHomeRetryCallback implements ErrorCallback {

	@Override
	public void onError() {
		 ChargeDetailHome.handler.sendEmptyMessage(120);

	}
final ChargeDetailHome home;
	
	ChargeDetailHomeRetryCallback(ChargeDetailHome home) {
	this.home = home;
}
}
