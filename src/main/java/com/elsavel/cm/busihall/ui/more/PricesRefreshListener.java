/*
 * Error callback that posts message 1 to MorePricesActivity's handler, as PricesResponseHandler
 * does after any non-expired response.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PricesRefreshListener implements ErrorCallback {
	final MorePricesActivity activity;

	PricesRefreshListener(MorePricesActivity activity) {
		this.activity = activity;
	}

	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
