package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Dismisses confirmDialog only if it was created; a click before then does nothing.
 */
class DismissOptionalDialogClickListener implements View.OnClickListener {

    final AddAccountActivity activity;

    DismissOptionalDialogClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
