package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Dismisses confirmDialog, which must not be null when clicked.
 */
class ClosePopupThreeListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    ClosePopupThreeListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
