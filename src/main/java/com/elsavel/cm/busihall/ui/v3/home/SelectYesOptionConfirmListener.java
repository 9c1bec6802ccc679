/*
 * Same steps as SelectYesOptionClickListener, so either view triggers an identical "1" cancel
 * request with 1002 after onRefresh() and setting period.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SelectYesOptionConfirmListener implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    SelectYesOptionConfirmListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        activity.period = "1";
        activity.sendCancelRequest(
                activity.servicePath,
                activity.offerId, "1", 1002);
    }

}
