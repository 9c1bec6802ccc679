/*
 * Error callback that posts message 1011 to the option activity's handler on any failure, with no
 * payload or arguments.
 */
package com.elsavel.cm.busihall.ui.packages;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class OptionFailureListener implements ErrorCallback {
    final PhonePackageOptionActivity activity;

    OptionFailureListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1011);
    }
}
