package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeCloseListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeCloseListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only when alertDialog4 is showing. Otherwise the click does
        // nothing.
        if (activity.alertDialog4 != null && activity.alertDialog4.isShowing()) {
            activity.alertDialog4.dismiss();
            activity.finish();
        }
    }
}
