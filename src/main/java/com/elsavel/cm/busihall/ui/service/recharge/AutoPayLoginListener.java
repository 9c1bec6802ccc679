/*
 * Confirm button of AutoPayActivity's dialog: it closes the dialog if shown, opens
 * LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 对话框确定按钮
 *
 */
class AutoPayLoginListener implements View.OnClickListener {

    final AutoPayActivity activity;

    AutoPayLoginListener(AutoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the cancel listener, the login screen opens and the activity finishes even when
        // no dialog is showing.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
