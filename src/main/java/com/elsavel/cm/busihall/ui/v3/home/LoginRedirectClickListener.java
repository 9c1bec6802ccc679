/*
 * Click handler on the account switch screen. It closes the warning dialog when it is showing,
 * starts LoginActivityWithShortMessage and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener {

    final AccountSwitchActivity activity;

    LoginRedirectClickListener(AccountSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The null and isShowing checks let the click proceed whether or not the dialog was ever
        // created or shown.
        if (activity.warningDialog != null && activity.warningDialog.isShowing()) {
            activity.warningDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        activity.finish();
    }
}
