/*
 * Implements ErrorCallback so that when an error is reported, the charge detail screen's loading
 * indicator is dismissed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ChargeDetailRefreshListener implements ErrorCallback {
	
	final ChargeDetailActivity activity;

	ChargeDetailRefreshListener(ChargeDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onError() {
		activity.dismissLoading();
	}
}
