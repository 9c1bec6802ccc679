/*
 * Click listener that records a navigation event labelled with AlreadyBusinessActivity.title plus
 * the order-history text, then opens the screen registered as ServiceBusinessHistory.TAG through
 * FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessHistory;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class OrderHistoryClickListener implements android.view.View.OnClickListener {
    final AlreadyBusinessActivity activity;

    OrderHistoryClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tracking is sent before navigation starts.
        WebtrendsUtil.trackNavigation(AlreadyBusinessActivity.title
                + "_订购历史", "订购历史");
        FloorNavigator.startActivityByClassName(
                activity, null, ServiceBusinessHistory.TAG);
    }
}
