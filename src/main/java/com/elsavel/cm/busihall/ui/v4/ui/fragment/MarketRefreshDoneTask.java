/*
 * Runnable posted after a market refresh. It makes the title frame visible again and then ends the
 * pull-to-refresh animation.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MarketRefreshDoneTask implements Runnable {
    final MarketRefreshListener listener;

    MarketRefreshDoneTask(MarketRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.titleFrame.setVisibility(View.VISIBLE);
        listener.fragment.refreshView.completeRefresh();
    }
}
