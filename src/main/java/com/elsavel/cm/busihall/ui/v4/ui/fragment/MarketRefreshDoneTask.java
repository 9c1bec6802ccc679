package com.elsavel.cm.busihall.ui.v4.ui.fragment;

/**
 * Runs 500 ms after a header refresh. It shows the title frame again and closes the refresh
 * header.
 */
class MarketRefreshDoneTask implements Runnable {
    final MarketRefreshListener listener;

    MarketRefreshDoneTask(MarketRefreshListener marketrefreshlistener) {
        this.listener = marketrefreshlistener;
    }

    @Override
    public void run() {
        listener.fragment.titleFrame.setVisibility(0);
        listener.fragment.refreshView.completeRefresh();
    }
}
