/*
 * Click handler that closes the operation activity's tips dialog if it is showing, then starts the
 * short-message login screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DismissAndLoginOperationListener implements View.OnClickListener {
    final PhonePackageOperationActivity activity;

    DismissAndLoginOperationListener(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onClick(View view) {
        // The redirect below runs whether or not the dialog exists, so a null tipsDialog only
        // skips the dismiss step.
        if (this.activity.tipsDialog != null && this.activity.tipsDialog.isShowing()) {
            this.activity.tipsDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
