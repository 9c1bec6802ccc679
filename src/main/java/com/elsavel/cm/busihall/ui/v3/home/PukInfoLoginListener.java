/*
 * Click handler that closes the PUK dialog if it is showing, opens the SMS login screen and
 * finishes PukInfoActivity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PukInfoLoginListener implements View.OnClickListener {

    final PukInfoActivity activity;

    PukInfoLoginListener(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // finish runs after startActivity, so the login screen replaces this one and back from
        // login does not return here.
        activity.finish();
    }
}
