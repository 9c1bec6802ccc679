/*
 * Dismiss button for PhonePackageActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class PhonePackageDismissListener implements View.OnClickListener {
    final PhonePackageActivity activity;

    PhonePackageDismissListener(PhonePackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed and the activity finished only when the dialog exists and is
        // showing; otherwise the click does nothing.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
