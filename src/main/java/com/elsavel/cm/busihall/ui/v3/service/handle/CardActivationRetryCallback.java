/*
 * Error callback that posts what 1 to the static handler, matching the response handler's non-zero
 * result code branch.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class CardActivationRetryCallback implements ErrorCallback {

	final ServiceCardActivationActivity act;

	CardActivationRetryCallback(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onError() {
		ServiceCardActivationActivity.handler.sendEmptyMessage(1);
	}

}
