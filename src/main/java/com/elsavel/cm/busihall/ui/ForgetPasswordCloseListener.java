package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Finishes ForgetPasswordAcivity when the attached view is clicked, closing the forgot-password
 * screen.
 */
class ForgetPasswordCloseListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordCloseListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
