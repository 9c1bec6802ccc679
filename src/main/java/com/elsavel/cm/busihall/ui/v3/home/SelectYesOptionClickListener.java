/*
 * The "1" counterpart of SelectNoOptionClickListener: onRefresh(), then period "1", then
 * sendCancelRequest for servicePath and offerId with "1" and 1002.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SelectYesOptionClickListener implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    SelectYesOptionClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        // Kept equal to the argument passed below.
        activity.period = "1";
        activity.sendCancelRequest(
                activity.servicePath, activity.offerId, "1",
                1002);
    }

}
