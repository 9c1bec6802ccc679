package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HomeRetryCallback implements ErrorCallback {
    HomeRetryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        // Posts message 1 to handler. That static must be set before an error arrives.
        HomeFragment.handler.sendEmptyMessage(1);
    }

    final HomeFragment fragment;
}
