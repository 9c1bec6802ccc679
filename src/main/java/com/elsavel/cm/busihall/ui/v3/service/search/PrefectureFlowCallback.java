/*
 * Reports a failed flow request by posting message 1 to the flow activity's handler, which then
 * deals with the error.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PrefectureFlowCallback implements ErrorCallback {
	
	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowCallback(ServicePrefectureFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
	
}
