/*
 * Error callback that dismisses AddAccountActivity's loadingDialog and then posts message 20000 to
 * its handler for further handling.
 */
package com.elsavel.cm.busihall.ui.v3.home;

class DismissCallback implements com.elsavel.cm.busihall.ui.callback.ErrorCallback {
    private final AddAccountActivity activity;

    DismissCallback(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.loadingDialog.dismiss();
        activity.messageHandler.sendEmptyMessage(20000);
    }
}
