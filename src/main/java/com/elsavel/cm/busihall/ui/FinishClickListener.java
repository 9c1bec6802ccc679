/*
 * Closes the reset-password activity on click and does nothing else.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ForgetPasswordResetPWD owner;

    FinishClickListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.finish();
    }
}
