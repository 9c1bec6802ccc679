/*
 * Delayed task from MarketPullRefreshListener that ends the refresh animation on the view it was
 * given. The stored listener reference is not read in run.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class MarketStopRefreshTask implements Runnable {
    final MarketPullRefreshListener listener;
    private final PullToRefreshView view;

    MarketStopRefreshTask(MarketPullRefreshListener listener, PullToRefreshView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.completeRefresh();
    }
}
