/*
 * Reaches the upload activity through its callback and only closes the dialog, leaving the user on
 * the upload page.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class PhotoUploadFailClickListener implements View.OnClickListener {
    final PhotoUploadCallback callback;

    PhotoUploadFailClickListener(PhotoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.dismissDialog();
    }
}
