/*
 * Click handler that dismisses the operation activity's tips dialog and finishes the activity, but
 * only when that dialog exists and is showing; otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissAndFinishOperationListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;

    DismissAndFinishOperationListener(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipsDialog != null && this.activity.tipsDialog.isShowing()) {
            this.activity.tipsDialog.dismiss();
            this.activity.finish();
        }
    }
}
