/*
 * Error callback for ServiceDSSWLSHDActivity. onError receives no details, so every reported
 * failure leads to the same handler message.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Posts message 1 on the activity's handler.
 */
final class DssLshdRetryListener implements ErrorCallback {
	final ServiceDSSWLSHDActivity activity;  
	DssLshdRetryListener(final ServiceDSSWLSHDActivity activity) { 
		this.activity=activity;
	}  
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}

}
