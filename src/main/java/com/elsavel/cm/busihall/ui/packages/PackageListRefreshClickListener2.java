/*
 * Refresh-dialog button for the package list screen; a click only dismisses the dialog through the
 * list activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageListRefreshClickListener2 implements View.OnClickListener {
    final PhonePackageListActivity activity;

    PackageListRefreshClickListener2(PhonePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
