package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Ends the whole forgot-password flow.
 */
class FinishAllClickListener implements View.OnClickListener {
    final ForgetPasswordResetPWD owner;

    FinishAllClickListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        // Both static activity references must be non-null here, or the click fails before this
        // screen finishes.
        ForgetPasswordAcivity.activity.finish();
        ForgetPasswordCheckCertActivity.activity.finish();
        this.owner.finish();
    }
}
