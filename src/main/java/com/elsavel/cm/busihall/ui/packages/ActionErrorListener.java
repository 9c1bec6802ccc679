/*
 * Click handler that only calls the month-contrast activity's dismissDialog, so the screen itself
 * stays open.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ActionErrorListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ActionErrorListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
