/*
 * Error callback that posts 1021 to the password activity's handler, the same code the network
 * retry callback posts.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PwdInfoRetryListener implements ErrorCallback {
    final PWDInfoActivity activity;
    PwdInfoRetryListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1021);
    }
}
