/*
 * A pull on the header of PullToRefreshView makes the activity request business status again
 * through requestBusinessStatus; the view argument is not used.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

/**
 * 下拉刷新监听器
 * 职责：处理下拉刷新事件
 */
class RefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final AlreadyBusinessActivity activity;

    RefreshListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.requestBusinessStatus();
    }
}
