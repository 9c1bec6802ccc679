/*
 * Registers as the footer (load more) listener of PullToRefreshView and keeps only a reference to
 * the owning activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

/**
 * 加载更多监听器（无实现）
 */
class LoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final AlreadyBusinessActivity activity;

    LoadMoreListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }
}
