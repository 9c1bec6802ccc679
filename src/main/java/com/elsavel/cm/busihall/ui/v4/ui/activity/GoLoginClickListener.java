/*
 * Sends the user to LoginActivityWithShortMessage and finishes the current activity. messageDialog
 * is dismissed first only when it exists and is showing, so the click works whether or not a
 * dialog is open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 关闭弹窗并进入登录页
 *
 */
class GoLoginClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    GoLoginClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (null != activity.messageDialog
                && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(
                activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing here removes this page from the back stack once the login page has started.
        activity.finish();

    }
}
