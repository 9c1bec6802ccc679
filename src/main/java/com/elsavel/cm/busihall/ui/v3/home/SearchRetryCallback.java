package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SearchRetryCallback implements ErrorCallback {

    final SearchActivity activity;

    SearchRetryCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Posts 1 to handler, the code SearchResponseHandler sends for failed requests.
        activity.handler.sendEmptyMessage(1);
    }
}
