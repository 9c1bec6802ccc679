/*
 * Back-arrow click handler for the month-contrast screen that leaves all exit handling to the
 * activity's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class BackArrowListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    BackArrowListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
