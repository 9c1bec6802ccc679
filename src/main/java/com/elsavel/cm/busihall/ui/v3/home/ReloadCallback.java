/*
 * Error callback that only dismisses AddAccountActivity's loading view through dismissLoading and
 * posts no message.
 */
package com.elsavel.cm.busihall.ui.v3.home;

class ReloadCallback implements com.elsavel.cm.busihall.ui.callback.ErrorCallback {
    private final AddAccountActivity activity;

    ReloadCallback(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.dismissLoading();
    }
}
