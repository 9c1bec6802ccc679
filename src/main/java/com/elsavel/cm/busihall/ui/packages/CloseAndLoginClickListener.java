/*
 * Click handler for the month-contrast screen that closes the activity's dialog if it is showing,
 * then opens the short-message login screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class CloseAndLoginClickListener implements View.OnClickListener {
    final PhonePackageMonthContrastActivity activity;

    CloseAndLoginClickListener(PhonePackageMonthContrastActivity phonePackageMonthContrastActivity) {
        this.activity = phonePackageMonthContrastActivity;
    }

    @Override
    public void onClick(View view) {
        // Null and isShowing are checked so the login redirect still runs when no dialog exists.
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
