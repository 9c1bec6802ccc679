/*
 * Error callback tied to ServiceDSSWBRYZActivity. onError takes no arguments, so every failure it
 * receives maps to the same handler message.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * On error, posts message 1 to the handler.
 */
final class DssBryzRetryListener implements ErrorCallback {
	final ServiceDSSWBRYZActivity activity;

	DssBryzRetryListener(final ServiceDSSWBRYZActivity activity) {
		this.activity=activity;
	}
	 
	@Override
	public void onError() { 
		activity.handler.sendEmptyMessage(1);
	}  
}
