/*
 * Reports a request error by posting message 1 to the activity's handler, the same code
 * PrefectureResponseHandler uses for a non-zero result.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

/**
 * 错误回调
 */
class RequestErrorCallback implements com.elsavel.cm.busihall.ui.callback.ErrorCallback {
	final ServicePrefectureFlowV30102Activity activity;

	RequestErrorCallback(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
