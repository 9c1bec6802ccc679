/*
 * Click handler that, on any tap of the view it is attached to, asks the owning operation activity
 * to dismiss its dialog.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class BackOperationListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;

    BackOperationListener(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
