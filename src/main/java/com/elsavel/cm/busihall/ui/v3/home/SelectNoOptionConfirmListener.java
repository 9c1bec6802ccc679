/*
 * Same steps as SelectNoOptionClickListener: onRefresh(), period "0", then sendCancelRequest with
 * servicePath, offerId, "0" and 1002.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SelectNoOptionConfirmListener implements android.view.View.OnClickListener {
    final AlreadyBusinessActivity activity;

    SelectNoOptionConfirmListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        // Written before the request, so it already holds the value sent.
        activity.period = "0";
        activity.sendCancelRequest(
                activity.servicePath,
                activity.offerId, "0", 1002);
    }
}
