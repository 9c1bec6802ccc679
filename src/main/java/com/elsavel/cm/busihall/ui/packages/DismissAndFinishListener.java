/*
 * Click handler that dismisses the open activity's message dialog and finishes the activity, but
 * only when that dialog exists and is showing; otherwise it does nothing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    DismissAndFinishListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.messageDialog != null && this.activity.messageDialog.isShowing()) {
            this.activity.messageDialog.dismiss();
            this.activity.finish();
        }
    }
}
