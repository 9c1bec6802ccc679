/*
 * Error callback for ChargeDetailHome requests. Each error posts message 1 through the static
 * handler, so the stored home is never read.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ChargeDetailHomeFailureCallback implements ErrorCallback {

	@Override
	public void onError() {
		
		ChargeDetailHome.handler.sendEmptyMessage(1);

	}
	final ChargeDetailHome home;
	
	ChargeDetailHomeFailureCallback(ChargeDetailHome home) {
	this.home = home;
}
}
