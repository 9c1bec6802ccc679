/*
 * Error callback for the search result screen that posts empty message 1021 to that activity's
 * handler.
 */
package com.elsavel.cm.busihall.ui.v3.home;

class SearchResultCallback implements com.elsavel.cm.busihall.ui.callback.ErrorCallback {
	final SearchResultActivity20160727 activity;
	
	SearchResultCallback(SearchResultActivity20160727 activity){this.activity=activity;}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1021);
	}
}
