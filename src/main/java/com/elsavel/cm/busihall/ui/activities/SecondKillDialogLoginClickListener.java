/*
 * Click handler that closes SecondKillActivity's noticeDialog if it is showing and then starts
 * LoginActivityWithShortMessage from the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SecondKillDialogLoginClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillDialogLoginClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike SecondKillLoginClickListener, this one finishes the activity after starting
        // login, whether or not noticeDialog was showing.
        if (this.activity.noticeDialog != null
                && this.activity.noticeDialog.isShowing()) {
            this.activity.noticeDialog.dismiss();
        }
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        // Calling finish after startActivity takes this activity off the back stack, so back from
        // login skips it.
        this.activity.finish();
    }
}
