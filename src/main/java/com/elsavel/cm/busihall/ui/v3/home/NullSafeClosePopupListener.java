package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Dismisses confirmDialog if it exists. A null dialog makes the click a no-op.
 */
class NullSafeClosePopupListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    NullSafeClosePopupListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
