/*
 * Moves the user from the news centre to LoginActivityWithShortMessage. It first dismisses
 * messageDialog if that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class NewsCentreLoginClickListener implements View.OnClickListener {
    final NewsCentreActivity activity;
    NewsCentreLoginClickListener(NewsCentreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing())
            activity.messageDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing after the start takes the news centre off the back stack.
        activity.finish();

    }
}
