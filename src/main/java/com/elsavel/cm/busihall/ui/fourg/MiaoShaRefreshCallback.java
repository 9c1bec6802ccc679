/*
 * Error callback for MiaoShaActivity that posts message 1 to its handler, the same message
 * MiaoShaRequestCallback posts for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MiaoShaRefreshCallback implements ErrorCallback {

	final MiaoShaActivity activity;
	
	MiaoShaRefreshCallback(MiaoShaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}

}
