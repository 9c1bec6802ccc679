/*
 * Handles the "0" choice: onRefresh() runs, period becomes "0", and sendCancelRequest goes out for
 * servicePath and offerId with "0" and 1002.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SelectNoOptionClickListener implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    SelectNoOptionClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        // Set before the request, so period already matches the value sent.
        activity.period = "0";
        activity.sendCancelRequest(
                activity.servicePath,
                activity.offerId,
                "0",
                1002);
    }

}
