/*
 * Closes messageDialog if it is showing, opens LoginActivityWithShortMessage, and finishes the
 * address screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 重新登陆的点击事件
 */
class DailyAddressLoginClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressLoginClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        // 跳转登录页面
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Because finish comes after startActivity, going back from the login screen does not
        // return to this address screen.
        activity.finish();
    }
}
