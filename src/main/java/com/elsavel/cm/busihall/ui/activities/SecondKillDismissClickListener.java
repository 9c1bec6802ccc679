/*
 * Click handler that dismisses SecondKillActivity's noticeDialog and ends the activity. A click
 * while that dialog is null or hidden does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillDismissClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillDismissClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Watches noticeDialog, not dialog; finishes only when that dialog was showing.
        if (this.activity.noticeDialog != null
                && this.activity.noticeDialog.isShowing()) {
            this.activity.noticeDialog.dismiss();
            this.activity.finish();
        }
    }
}
