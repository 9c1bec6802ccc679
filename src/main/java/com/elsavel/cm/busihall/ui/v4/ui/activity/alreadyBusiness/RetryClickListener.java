/*
 * Does the same as the reload listener: onRefresh first, then postBusinessRequest with the
 * activity's stored cancelPath, offerId, period and code 1003.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

/**
 * 重试按钮点击监听器
 */
class RetryClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    RetryClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        activity.postBusinessRequest(activity.cancelPath, activity.offerId, activity.period, 1003);
    }
}
