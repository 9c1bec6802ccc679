/*
 * Calls submitBind with null, then closes payDialog; what a null argument means is decided inside
 * submitBind.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    ResetDialogClickListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitBind(null);
        this.activity.payDialog.dismiss();
    }
}
