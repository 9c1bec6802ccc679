/*
 * Opens the order history screen: the click is first reported to WebtrendsUtil under the
 * activity's default title plus the history suffix, then FloorNavigator starts the screen named by
 * ServiceBusinessHistory.TAG with a null second argument.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessHistory;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 历史操作点击监听器
 * 职责：处理订购历史按钮点击事件
 */
class HistoryClickListener implements View.OnClickListener {
    final AlreadyBusinessActivity activity;

    HistoryClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.trackNavigation(AlreadyBusinessActivity.defaultTitle + "_订购历史", "订购历史");
        FloorNavigator.startActivityByClassName(activity, null, ServiceBusinessHistory.TAG);
    }
}
