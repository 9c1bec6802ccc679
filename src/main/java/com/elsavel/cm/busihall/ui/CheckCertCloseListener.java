package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Finishes ForgetPasswordCheckCertActivity when the attached view is clicked, closing the
 * certificate-check screen.
 */
class CheckCertCloseListener implements View.OnClickListener {
    final ForgetPasswordCheckCertActivity activity;

    CheckCertCloseListener(ForgetPasswordCheckCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
