/*
 * Error callback that reports any failure by posting message 1 to the open activity's handler, the
 * same code OpenResponseCallback posts on failure.
 */
package com.elsavel.cm.busihall.ui.packages;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FailureListener implements ErrorCallback {
    final PhonePackageOpenActivity activity;

    FailureListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
