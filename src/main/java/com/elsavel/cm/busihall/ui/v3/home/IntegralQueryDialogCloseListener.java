/*
 * Dismisses the points balance page's messageDialog and finishes the activity; if messageDialog is
 * null or not showing, a click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 积分余额查询 - 错误弹窗关闭按钮监听器
 */
class IntegralQueryDialogCloseListener implements View.OnClickListener {

    final IntegralQueryActivity activity;

    IntegralQueryDialogCloseListener(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }
    }
}
