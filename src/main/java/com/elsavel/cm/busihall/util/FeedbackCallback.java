/*
 * Error listener that MarketFeedbackRequester registers on RequestHelper. onError is empty, so a
 * failed feedback request has no effect.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FeedbackCallback implements ErrorCallback {
	final MarketFeedbackRequester owner;

	FeedbackCallback(MarketFeedbackRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}
}
