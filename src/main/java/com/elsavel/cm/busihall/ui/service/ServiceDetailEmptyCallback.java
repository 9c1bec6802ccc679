/*
 * Error callback whose onError has an empty body, so errors reported through it change nothing on
 * the detail screen.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServiceDetailEmptyCallback implements ErrorCallback {

	final ServiceBusinessDetail detail;

	ServiceDetailEmptyCallback(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onError() {
	}
}
