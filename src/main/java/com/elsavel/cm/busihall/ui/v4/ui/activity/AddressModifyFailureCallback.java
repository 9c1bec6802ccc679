/*
 * Error callback for AddressModifyActivity: it keeps the activity and, on each request failure,
 * posts to that activity's handler so the error is dealt with there.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AddressModifyFailureCallback implements ErrorCallback {

	@Override
	public void onError() {

		// Any request error reaches handler as message 1.
		activity.handler.sendEmptyMessage(1);
	}

	final AddressModifyActivity activity;

	AddressModifyFailureCallback(AddressModifyActivity activity) {
		this.activity = activity;
	}
}
