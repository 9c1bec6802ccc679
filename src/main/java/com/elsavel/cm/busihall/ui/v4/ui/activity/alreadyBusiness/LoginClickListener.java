/*
 * Opens the SMS login screen from the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 登录按钮点击监听器
 * 职责：跳转登录页面
 */
class LoginClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    LoginClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // The dialog is dismissed only after the login screen has been started; the activity is
        // not finished, so it stays below the login screen.
        activity.dismissDialog();
    }
}
