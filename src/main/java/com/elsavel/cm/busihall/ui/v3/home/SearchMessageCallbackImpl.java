/*
 * Reports a request error by sending empty message 1021 to the search result activity's handler,
 * which does the actual handling.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SearchMessageCallbackImpl implements ErrorCallback {
	final SearchResultActivity activity;

	SearchMessageCallbackImpl(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1021);
	}

}
