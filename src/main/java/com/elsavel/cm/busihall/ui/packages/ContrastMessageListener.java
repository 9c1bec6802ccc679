/*
 * Message-dialog button for the month-contrast screen; a click dismisses the dialog and then exits
 * the screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ContrastMessageListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ContrastMessageListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
