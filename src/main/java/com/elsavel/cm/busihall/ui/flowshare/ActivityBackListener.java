/*
 * Click listener for the flow-share page's title bar back arrow; a click calls that page's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

/**
 * 标题栏返回按钮监听器
 */
class ActivityBackListener implements View.OnClickListener {
    final FlowShareActivity activity;

    ActivityBackListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
