/*
 * Login button for PhonePackageActivity's dialog: it dismisses the dialog if it is showing, then
 * always opens LoginActivityWithShortMessage and finishes the package screen.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class PhonePackageLoginListener implements View.OnClickListener {
    final PhonePackageActivity activity;

    PhonePackageLoginListener(PhonePackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes this screen from the back stack, so Back from
        // login does not return to it.
        activity.finish();
    }
}
