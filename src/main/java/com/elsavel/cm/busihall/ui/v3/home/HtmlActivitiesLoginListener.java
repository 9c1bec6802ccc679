/*
 * Takes the user from the activity page's error dialog to the SMS login screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 活动列表页错误弹窗 - 登录按钮监听器
 */
class HtmlActivitiesLoginListener implements View.OnClickListener {

    final HTMLForActivities owner;

    HtmlActivitiesLoginListener(HTMLForActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only the dismissal depends on the dialog; starting login and finishing the page happen
        // on every click.
        if (owner.tipDialog != null && owner.tipDialog.isShowing()) {
            owner.tipDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(owner, LoginActivityWithShortMessage.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
