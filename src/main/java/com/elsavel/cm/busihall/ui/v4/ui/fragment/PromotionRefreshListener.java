/*
 * Header pull-to-refresh listener that reloads the promotion page and ends the refresh indicator
 * 500 ms later through PromotionRefreshRunnable.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class PromotionRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    PromotionRefreshListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.reloadPage();
        fragment.pullToRefresh.postDelayed(new PromotionRefreshRunnable(this), 500);
    }

    final PromotionFragment fragment;
}
