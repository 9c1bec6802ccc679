/*
 * Reports errors to the service by posting message code 1 to its handler, with no payload.
 */
package com.elsavel.cm.busihall.ui._4g;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ErrorCallbackAdapter implements ErrorCallback {

	final UpGrade4GService service;

	ErrorCallbackAdapter(UpGrade4GService service) {
		this.service = service;
	}

	@Override
	public void onError() {
		service.handler.sendEmptyMessage(1);
	}
}
