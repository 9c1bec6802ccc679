/*
 * Closes the activity's dialog if it is showing, opens LoginActivityWithShortMessage, and finishes
 * the favorites screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 收藏重新登录的点击事件
 */
class FavoritesLoginClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesLoginClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        // 跳转登录页面
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing after the start call means going back from login does not return to the
        // favorites screen.
        activity.finish();
    }
}
