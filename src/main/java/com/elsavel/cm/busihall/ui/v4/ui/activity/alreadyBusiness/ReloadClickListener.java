/*
 * Resets the page with onRefresh, then resends the business request with the cancelPath, offerId
 * and period already stored on the activity and code 1003.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

/**
 * 重新加载点击监听器
 */
class ReloadClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    ReloadClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
        activity.postBusinessRequest(activity.cancelPath, activity.offerId, activity.period, 1003);
    }
}
