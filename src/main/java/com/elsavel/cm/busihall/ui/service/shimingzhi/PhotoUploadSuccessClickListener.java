/*
 * After a successful upload, closes the dialog and then leaves through the activity's
 * finishWithRedirect, reached via the callback.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class PhotoUploadSuccessClickListener implements View.OnClickListener {
    final PhotoUploadCallback callback;

    PhotoUploadSuccessClickListener(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.dismissDialog();
        this.callback.activity.finishWithRedirect();
    }
}
