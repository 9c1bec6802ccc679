/*
 * Click handler that calls finishWithRedirect on the operation activity directly, with no
 * dismissDialog call before it.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class RefreshOperationListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;

    RefreshOperationListener(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithRedirect();
    }
}
