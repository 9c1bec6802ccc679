/*
 * A click asks the activity to dismiss its dialog and then leaves the points balance page through
 * finishWithRedirect; nothing is requested again.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 积分余额查询 - 弹窗按钮监听器，关闭弹窗后退出页面
 */
class IntegralQueryRefreshListener implements View.OnClickListener {

    final IntegralQueryActivity activity;

    IntegralQueryRefreshListener(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
