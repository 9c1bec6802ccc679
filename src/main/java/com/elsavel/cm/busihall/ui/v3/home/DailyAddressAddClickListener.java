/*
 * Closes the activity's dialog first, then leaves the screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DailyAddressAddClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressAddClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
