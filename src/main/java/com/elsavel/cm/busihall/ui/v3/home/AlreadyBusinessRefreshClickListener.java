/*
 * Closes the alert and sends the cancel request again with request code 1003, reusing the
 * cancelPath, offerId and period already stored on the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AlreadyBusinessRefreshClickListener implements View.OnClickListener {

    final AlreadyBusinessActivity activity;

    AlreadyBusinessRefreshClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dismissAlert();
        activity.sendCancelRequest(activity.cancelPath, activity.offerId, activity.period, 1003);
    }
}
