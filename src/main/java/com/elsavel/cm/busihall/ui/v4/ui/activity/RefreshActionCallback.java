package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 取消加载
 *
 */
class RefreshActionCallback implements ErrorCallback {

    final GestureStartActivityCheck activity;

    /**
    * @param __activity the main activity
    */
    RefreshActionCallback(GestureStartActivityCheck __activity) {
        activity = __activity;
    }

    /**
     * The error path only cancels loading and sends no handler message.
     */
    @Override
    public void onError() {
        activity.dismissLoading();
    }
}
