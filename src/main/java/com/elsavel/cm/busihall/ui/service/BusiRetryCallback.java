/*
 * Error callback that posts message 1 to ServiceBusiAction's static handler. This is the same code
 * BusiInfoCallback sends for a failed request.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BusiRetryCallback implements ErrorCallback {

	final ServiceBusiAction action;

	BusiRetryCallback(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onError() {
		ServiceBusiAction.handler.sendEmptyMessage(1);
	}
}
