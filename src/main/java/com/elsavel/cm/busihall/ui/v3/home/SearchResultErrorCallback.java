/*
 * Request error callback for the search result screen. It sends the same message 1 that
 * SearchResultResponseCallback sends for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SearchResultErrorCallback implements ErrorCallback {

    final SearchResultActivity activity;

    SearchResultErrorCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Any request error sends message 1 through handler.
        activity.handler.sendEmptyMessage(1);
    }
}
