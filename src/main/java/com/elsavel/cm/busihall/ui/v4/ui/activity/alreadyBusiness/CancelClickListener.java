/*
 * Reruns the activity's onRefresh when the cancel button is tapped, without sending the business
 * request that the reload and retry listeners send.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
class CancelClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    CancelClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
