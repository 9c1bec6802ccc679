/*
 * Back-button listener for FlowBillActivity. Each click records a navigation event named after the
 * page title plus "_返回", then calls the activity's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 流量账单返回点击监听器
 */
class FlowBillBackListener implements View.OnClickListener {

    final FlowBillActivity activity;

    FlowBillBackListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
		WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_返回", "返回");
        activity.finishWithRedirect();
    }
}
