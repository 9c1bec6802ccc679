/*
 * Handles the cancel button of the panel's message dialog. The click does anything only when that
 * dialog exists and is showing: it dismisses the dialog and finishes the hosting activity.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final ServiceActivityPanel panel;

    CancelDialogClickListener(ServiceActivityPanel activity) {
        this.panel = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.messageDialog != null && this.panel.messageDialog.isShowing()) {
            this.panel.messageDialog.dismiss();
            ((Activity) this.panel.context).finish();
        }
    }
}
