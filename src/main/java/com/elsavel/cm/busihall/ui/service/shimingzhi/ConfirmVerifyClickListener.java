/*
 * Closes the current dialog first, then runs the activity's uploadInfo step.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class ConfirmVerifyClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    ConfirmVerifyClickListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.uploadInfo();
    }
}
