/*
 * Leaves the screen through finishWithRedirect without closing any dialog first, unlike the reload
 * and refresh listeners.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DailyAddressRefreshListClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressRefreshListClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
