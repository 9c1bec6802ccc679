/*
 * Error callback for ChargeXDFXActivity requests. Any failure posts message 1 to the activity's
 * handler, the same message used for failed results.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ChargeXDFXFailureCallback implements ErrorCallback {

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
	final ChargeXDFXActivity activity;
	ChargeXDFXFailureCallback(ChargeXDFXActivity activity) {
		this.activity= activity;
	}
}
