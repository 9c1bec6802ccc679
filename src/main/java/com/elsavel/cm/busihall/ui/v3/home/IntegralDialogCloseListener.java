/*
 * Dismisses the points history page's dialog and finishes the hosting activity; nothing happens
 * when the dialog is null or already hidden.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 积分历史页错误弹窗 - 关闭按钮监听器
 */
class IntegralDialogCloseListener implements View.OnClickListener {

    final IntegralHistoryView owner;

    IntegralDialogCloseListener(IntegralHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.activity.finish();
        }
    }
}
