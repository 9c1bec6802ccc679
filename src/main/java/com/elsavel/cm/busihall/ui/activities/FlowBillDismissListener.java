/*
 * Cancel listener for the flow bill error dialog. A click dismisses messageDialog and finishes the
 * activity only when that dialog exists and is showing; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * 流量账单错误对话框点击取消的监听器
 */
class FlowBillDismissListener implements View.OnClickListener {

    final FlowBillActivity activity;

    FlowBillDismissListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }
    }
}
