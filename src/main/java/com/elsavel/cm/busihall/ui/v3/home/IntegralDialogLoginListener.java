/*
 * Takes the user from the points history page's dialog to the SMS login screen, which is started
 * from the page's hosting activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 积分历史页错误弹窗 - 登录按钮监听器
 */
class IntegralDialogLoginListener implements View.OnClickListener {

    final IntegralHistoryView owner;

    IntegralDialogLoginListener(IntegralHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The login screen opens and the activity finishes even when the dialog is null or not
        // showing.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(owner.activity, LoginActivityWithShortMessage.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
