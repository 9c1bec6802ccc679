/*
 * Closes the points balance page through finishWithRedirect on every click, without touching any
 * dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 积分余额查询 - 关闭按钮监听器
 */
class IntegralQueryCloseListener implements View.OnClickListener {

    final IntegralQueryActivity activity;

    IntegralQueryCloseListener(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
