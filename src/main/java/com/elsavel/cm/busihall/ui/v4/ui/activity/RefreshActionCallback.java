/*
 * Error callback that only hides the activity's loading view through dismissLoading, sending no
 * message and changing no other state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 取消加载
 *
 */
class RefreshActionCallback implements ErrorCallback {

    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    RefreshActionCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.dismissLoading();
    }
}
