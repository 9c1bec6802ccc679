/*
 * Only dismisses the upload activity's dialog; no upload is cancelled and no state changes.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class UploadCancelClickListener implements View.OnClickListener {
    final UploadPhotosActivity activity;

    UploadCancelClickListener(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
