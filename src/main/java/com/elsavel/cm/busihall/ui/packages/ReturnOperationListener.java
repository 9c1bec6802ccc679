/*
 * Click handler that passes every tap to the operation activity's dismissDialog; the clicked view
 * is ignored and nothing else happens.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReturnOperationListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;

    ReturnOperationListener(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
