/*
 * Click listener that finishes the held FlowBillActivity directly on every click, with no tracking
 * or redirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * 流量账单关闭点击监听器
 */
class FlowBillFinishListener implements View.OnClickListener {

    final FlowBillActivity activity;

    FlowBillFinishListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
