package com.elsavel.cm.busihall.ui.v3.service.handle;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class CardNotRegisteredRetryCallback implements ErrorCallback {

	final ServiceCardNotRegisteredActivity act;

	CardNotRegisteredRetryCallback(ServiceCardNotRegisteredActivity act) {
		this.act = act;
	}

	@Override
	public void onError() {
		// Posts what 1 to the static handler, the same as the handler's non-zero result code
		// branch.
		ServiceCardNotRegisteredActivity.handler.sendEmptyMessage(1);
	}

}
