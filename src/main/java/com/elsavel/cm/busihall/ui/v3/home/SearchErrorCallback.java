/*
 * Request error callback for the search screen. It posts message 1 to the activity handler, the
 * same message the response callbacks post for non-zero codes.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SearchErrorCallback implements ErrorCallback {

    final SearchActivity20170411 activity;

    SearchErrorCallback(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
