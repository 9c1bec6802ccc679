/*
 * Dialog button listener for the month-contrast screen; a click only dismisses the current dialog
 * through the activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ActionMessageListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ActionMessageListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
