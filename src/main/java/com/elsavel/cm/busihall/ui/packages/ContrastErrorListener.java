/*
 * Error-dialog button for the month-contrast screen: a click first dismisses the dialog, then
 * leaves through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ContrastErrorListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ContrastErrorListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
