/*
 * Error callback that only hides the detail screen's loading indicator and leaves the rest of the
 * screen as it is.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServiceDetailDismissCallback implements ErrorCallback {

	final ServiceBusinessDetail detail;

	ServiceDetailDismissCallback(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onError() {
		detail.dismissLoading();
	}
}
