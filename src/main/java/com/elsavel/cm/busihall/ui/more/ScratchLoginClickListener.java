/*
 * Login handler for the scratch screen. It closes winDialog if it is showing, then in every case
 * opens LoginActivityWithShortMessage and finishes MoreScratchActivity, so going back from login
 * does not return to this screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ScratchLoginClickListener implements View.OnClickListener {

    MoreScratchActivity activity;

    ScratchLoginClickListener(MoreScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.winDialog != null && activity.winDialog.isShowing()) {
            activity.winDialog.dismiss();
        }
        Intent i = new Intent();
        i.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(i);
        activity.finish();
    }
}
