/*
 * Click handler that requests the /user/logout service with request code 5001, then closes the
 * dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    LogoutClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestService("/user/logout", 5001);
        activity.dismissDialog();
    }
}
