/*
 * Finishes the activity on a tap of the title bar's back button, which BusinessHandlingActivity
 * sets to INVISIBLE right after registering this listener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling;

import android.view.View;

/**
 * 返回按钮点击监听器
 * 职责：处理标题栏返回按钮点击事件
 */
class BackClickListener implements View.OnClickListener {
    final BusinessHandlingActivity activity;

    BackClickListener(BusinessHandlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
