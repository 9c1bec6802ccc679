/*
 * Back-button handler for SigninPrizeHistory that leaves the screen through the activity's
 * finishWithRedirect rather than a plain finish.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SigninPrizeHistoryBackListener implements View.OnClickListener {
    final SigninPrizeHistory activity;

    SigninPrizeHistoryBackListener(SigninPrizeHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
