/*
 * Click handler that reruns the open activity's onRefresh on each tap, ignoring the clicked view.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    ReloadClickListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRefresh();
    }
}
