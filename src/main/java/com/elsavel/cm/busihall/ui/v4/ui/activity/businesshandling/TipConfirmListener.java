/*
 * Handles the first tip dialog button (取消) by closing the dialog and finishing the page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling;

import android.view.View;

/**
 * 提示对话框第一个按钮（取消）点击监听器
 * 职责：关闭对话框并结束页面
 */
class TipConfirmListener implements View.OnClickListener {
    final BusinessHandlingActivity activity;

    TipConfirmListener(BusinessHandlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            // finish sits inside the check, so a tap while the dialog is not showing does nothing.
            activity.tipDialog.dismiss();
            activity.finish();
        }
    }
}
