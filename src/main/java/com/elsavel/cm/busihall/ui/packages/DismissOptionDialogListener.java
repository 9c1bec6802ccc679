/*
 * Click handler that dismisses the option activity's dialog field directly, so that field must be
 * non-null when the click arrives.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissOptionDialogListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    DismissOptionDialogListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
