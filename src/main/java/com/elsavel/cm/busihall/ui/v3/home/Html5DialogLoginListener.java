/*
 * Takes the user from the HTML5 page's error dialog to the SMS login screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * HTML5错误弹窗 - 登录按钮监听器
 */
class Html5DialogLoginListener implements View.OnClickListener {

    final HTML5Activity activity;

    Html5DialogLoginListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the dismissal depends on the dialog: the login screen is started and the page is
        // finished even when no dialog is showing.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
