/*
 * Closes the tip dialog and finishes the activity, but only when tipDialog exists and is showing.
 * Otherwise the click has no effect.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class SaDialogDismissFinishListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    SaDialogDismissFinishListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
            this.activity.tipDialog.dismiss();
            this.activity.finish();
        }
    }
}
