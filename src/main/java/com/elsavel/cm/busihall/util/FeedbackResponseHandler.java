/*
 * Result callback passed with the market feedback post. onResult ignores the Result2, so the
 * response is discarded.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class FeedbackResponseHandler implements ResultCallback {
	/**
	 * Set at construction, but no method here reads it.
	 */
	final MarketFeedbackRequester owner;

	FeedbackResponseHandler(MarketFeedbackRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
	}
}
