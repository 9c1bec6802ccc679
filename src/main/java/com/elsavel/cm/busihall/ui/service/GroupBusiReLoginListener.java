/*
 * Re-login click handler for the group business page. It dismisses the confirm dialog if it is
 * showing, opens the SMS login screen and finishes the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class GroupBusiReLoginListener implements View.OnClickListener {

    final ServiceGroupBusiAction owner;

    GroupBusiReLoginListener(ServiceGroupBusiAction activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        if (owner.confirmDialog != null && owner.confirmDialog.isShowing()) {
            owner.confirmDialog.dismiss();
        }
        // 重新登录
        Intent intent = new Intent();
        intent.setClass(owner, LoginActivityWithShortMessage.class);
        owner.startActivity(intent);
        // Finishing removes this page, so pressing Back on the login screen does not return here.
        owner.finish();
    }
}
