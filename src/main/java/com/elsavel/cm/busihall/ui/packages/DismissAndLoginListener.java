/*
 * Click handler that closes the open activity's message dialog if it is showing, then starts the
 * short-message login screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DismissAndLoginListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    DismissAndLoginListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog check does not guard the rest: login is opened and the activity finished even
        // when no dialog is shown.
        if (this.activity.messageDialog != null && this.activity.messageDialog.isShowing()) {
            this.activity.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
