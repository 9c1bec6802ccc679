/*
 * Follows the same steps as AlreadyBusinessRefreshClickListener: it closes the alert, then resends
 * the cancel request with the stored cancelPath, offerId and period and code 1003.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AlreadyBusinessRetryWithRefreshClickListener implements View.OnClickListener {

    final AlreadyBusinessActivity activity;

    AlreadyBusinessRetryWithRefreshClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAlert();
        activity.sendCancelRequest(activity.cancelPath, activity.offerId, activity.period, 1003);
    }
}
