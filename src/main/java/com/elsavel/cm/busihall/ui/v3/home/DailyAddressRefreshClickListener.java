/*
 * Closes the dialog, then leaves through finishWithRedirect, the same steps as
 * DailyAddressAddClickListener and DailyAddressReloadClickListener.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DailyAddressRefreshClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressRefreshClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
