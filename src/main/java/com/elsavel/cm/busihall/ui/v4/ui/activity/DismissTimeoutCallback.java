/*
 * Error callback that hides the activity's progressDialog and then sends message 20000 to
 * callbackHandler; progressDialog must be non-null when it fires.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 关闭加载框并发送消息20000
 */
class DismissTimeoutCallback implements ErrorCallback {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    DismissTimeoutCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.progressDialog.dismiss();
        activity.callbackHandler.sendEmptyMessage(20000);
    }
}
