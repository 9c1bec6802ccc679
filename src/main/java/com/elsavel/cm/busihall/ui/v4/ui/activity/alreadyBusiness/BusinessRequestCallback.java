/*
 * Error callback set on RequestHelper by postBusinessRequest. On any error it posts message 1,
 * which shows the data-is-null toast.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BusinessRequestCallback implements ErrorCallback {
	final AlreadyBusinessActivity activity;
	BusinessRequestCallback(AlreadyBusinessActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onError() {
		activity.callbackHandler.sendEmptyMessage(1);
	}

}
