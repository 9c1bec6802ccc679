/*
 * Only dismisses the activity's payDialog; the activity itself stays open.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    DialogCancelClickListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.payDialog.dismiss();
    }
}
