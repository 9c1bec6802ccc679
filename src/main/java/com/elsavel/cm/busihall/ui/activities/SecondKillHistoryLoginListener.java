/*
 * Click handler that dismisses noticeDialog if it is showing, opens LoginActivityWithShortMessage
 * and finishes SecondKillHistoryActivity, so going back from the login screen does not return to
 * this screen.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SecondKillHistoryLoginListener implements View.OnClickListener {

    final SecondKillHistoryActivity activity;

    SecondKillHistoryLoginListener(SecondKillHistoryActivity activity) {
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
