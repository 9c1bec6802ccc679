/*
 * Cancel button for the month-contrast screen's dialog, reaching the activity's dialog field
 * directly.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

/**
 * Dismisses the dialog and finishes the activity.
 */
class ContrastDialogCancelListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    ContrastDialogCancelListener(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both steps run only while the dialog exists and is showing; otherwise the click does
        // nothing and the activity stays open.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
