/*
 * Sends the user from SignInPrizeActivity to LoginActivityWithShortMessage, dismissing
 * noticeDialog first when it is showing and finishing the activity so going back from login skips
 * this screen.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SignInPrizeLoginListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeLoginListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.noticeDialog != null && activity.noticeDialog.isShowing()) {
            activity.noticeDialog.dismiss();
        }
        Intent intent = new Intent();
        // 跳转到登录界面
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
