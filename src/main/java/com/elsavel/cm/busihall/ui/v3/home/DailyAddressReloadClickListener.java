/*
 * Closes the dialog, then leaves through finishWithRedirect, the same two steps as
 * DailyAddressRefreshClickListener.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DailyAddressReloadClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressReloadClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
