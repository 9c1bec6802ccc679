/*
 * Reports any request error by posting message 1 to the grade activity's static handler, the same
 * message GradeResponseHandler sends for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServiceCallbackListener implements ErrorCallback {

	final ServiceBusinessGradeActivity activity;

	ServiceCallbackListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		ServiceBusinessGradeActivity.messageHandler.sendEmptyMessage(1);
	}

}
