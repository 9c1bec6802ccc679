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
        // A screen of the flow that is already destroyed has cleared its static reference.
        if (ForgetPasswordAcivity.activity != null) {
            ForgetPasswordAcivity.activity.finish();
        }
        if (ForgetPasswordCheckCertActivity.activity != null) {
            ForgetPasswordCheckCertActivity.activity.finish();
        }
        this.owner.finish();
    }
}
