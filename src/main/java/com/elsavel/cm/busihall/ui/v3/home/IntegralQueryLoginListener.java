/*
 * Takes the user from the points balance page's messageDialog to the SMS login screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 积分余额查询 - 错误弹窗登录按钮监听器
 */
class IntegralQueryLoginListener implements View.OnClickListener {

    final IntegralQueryActivity activity;

    IntegralQueryLoginListener(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the dismissal is conditional; the login screen starts and this activity finishes
        // even when no dialog is showing.
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
