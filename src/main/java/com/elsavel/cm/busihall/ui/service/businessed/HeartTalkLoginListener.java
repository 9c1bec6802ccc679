/*
 * Login button for HeartTalkActivity's confirm dialog: it opens LoginActivityWithShortMessage and
 * finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HeartTalkLoginListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkLoginListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        // Only the dismissal is guarded; the login launch and finish run even when no dialog is
        // showing.
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
