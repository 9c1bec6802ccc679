/*
 * Handles the second tip dialog button (确定): closes the dialog if it is still showing, opens the
 * SMS login screen and finishes the page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 提示对话框第二个按钮（确定）点击监听器
 * 职责：关闭对话框并跳转登录页面
 */
class TipCancelListener implements View.OnClickListener {
    final BusinessHandlingActivity activity;

    TipCancelListener(BusinessHandlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes the category page, so going back from login does
        // not return to it.
        activity.finish();
    }
}
