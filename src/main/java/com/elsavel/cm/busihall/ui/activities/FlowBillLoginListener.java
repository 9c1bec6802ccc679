/*
 * Confirm listener for the flow bill error dialog. It dismisses messageDialog if it is showing,
 * then always opens LoginActivityWithShortMessage and finishes the flow bill page, which removes
 * it from the back stack.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 流量账单错误对话框点击确定的监听器
 */
class FlowBillLoginListener implements View.OnClickListener {

    final FlowBillActivity activity;

    FlowBillLoginListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
