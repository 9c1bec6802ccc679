/*
 * Error callback that posts what 1 to the activity's handler, the same value the response handler
 * posts for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BusinessDetailsRetryCallback implements ErrorCallback {

	final ServiceBusinessDetailsActivity act;

	BusinessDetailsRetryCallback(ServiceBusinessDetailsActivity act) {
		this.act = act;
	}

	@Override
	public void onError() {
		act.handler.sendEmptyMessage(1);
	}

}
