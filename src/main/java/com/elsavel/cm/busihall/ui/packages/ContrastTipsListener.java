/*
 * Tips-dialog button for the month-contrast screen; a click only dismisses the dialog and keeps
 * the user on the screen.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ContrastTipsListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ContrastTipsListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
