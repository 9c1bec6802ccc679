/*
 * Click handler that reloads surplus and the timesTip text from the data object of
 * activity.response, then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeCountListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeCountListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing surplus reads as 0, which blocks the next draw.
        activity.surplus = activity.response.optJSONObject("data").optInt("surplus");
        activity.timesView.setText(activity.response.optJSONObject("data")
        .optString("timesTip"));
        activity.dismissDialog();
    }

}
