package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeCloseListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeCloseListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only when noticeDialog is showing. Otherwise the click does
        // nothing.
        if (activity.noticeDialog != null && activity.noticeDialog.isShowing()) {
            activity.noticeDialog.dismiss();
            activity.finish();
        }
    }
}
