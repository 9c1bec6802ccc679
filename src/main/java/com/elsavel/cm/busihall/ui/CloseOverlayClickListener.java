/*
 * Click listener that closes the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CloseOverlayClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    CloseOverlayClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null-guarded so the click has no effect until confirmDialog has been assigned.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
