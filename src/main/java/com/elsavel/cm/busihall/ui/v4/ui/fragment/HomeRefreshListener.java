/*
 * Header pull-to-refresh listener that asks the home fragment to reload, then schedules
 * HomeRefreshRunnable 2000 ms later to end the refresh.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class HomeRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.reloadData();
        fragment.refreshView.postDelayed(new HomeRefreshRunnable(HomeRefreshListener.this), 2000);
    }

    final HomeFragment fragment;
}
