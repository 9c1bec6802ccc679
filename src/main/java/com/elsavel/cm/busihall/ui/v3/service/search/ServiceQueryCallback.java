/*
 * Reports a request error by posting message 1 to the query activity's handler, for the activity
 * to handle.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServiceQueryCallback implements ErrorCallback {

	private final ServiceQueryActivity activity;

	ServiceQueryCallback(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}

}
