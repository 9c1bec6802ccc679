/*
 * Pull-down handler that reloads the market fragment's data. It then schedules
 * MarketRefreshDoneTask for half a second later, which restores the title frame and closes the
 * refresh indicator.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class MarketRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MarketFragment fragment;

    MarketRefreshListener(MarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.reloadData();
        fragment.refreshView.postDelayed(new MarketRefreshDoneTask(this), 500L);
    }
}
