package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Dismisses progressDialog2 if it exists. A null dialog makes the click a no-op.
 */
class NullSafeClosePopupThreeListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    NullSafeClosePopupThreeListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressDialog2 != null) {
            activity.progressDialog2.dismiss();
        }
    }
}
