package com.elsavel.cm.busihall.ui.v3.service.handle;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class Grade4GRetryCallback implements ErrorCallback {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GRetryCallback(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onError() {
		// Posts what 1 to the static handler whenever the error callback fires.
		ServiceBusinessGrade4GSelectionActivity.handler.sendEmptyMessage(1);

	}

}
