/*
 * When an error is reported, only sends message 1021 to the activity's handler and hides no
 * loading view itself.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class Html5DismissCallback implements ErrorCallback {

    final HTML5Activity activity;

    Html5DismissCallback(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1021);
    }
}
