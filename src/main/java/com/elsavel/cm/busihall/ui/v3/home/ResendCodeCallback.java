/*
 * Error callback that posts message 4004 to AddAccountActivity's handler and changes nothing else
 * itself.
 */
package com.elsavel.cm.busihall.ui.v3.home;

class ResendCodeCallback implements com.elsavel.cm.busihall.ui.callback.ErrorCallback {
    private final AddAccountActivity activity;

    ResendCodeCallback(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(4004);
    }
}
