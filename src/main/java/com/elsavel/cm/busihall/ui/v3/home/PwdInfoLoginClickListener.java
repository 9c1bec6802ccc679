/*
 * Moves the user from the password screen to LoginActivityWithShortMessage. It dismisses the
 * dialog first if that dialog is showing, then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PwdInfoLoginClickListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdInfoLoginClickListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
