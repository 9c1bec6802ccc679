/*
 * Delayed step of a home pull-to-refresh: it makes the title frame visible again and tells the
 * refresh view that the refresh is complete.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class HomeRefreshRunnable implements Runnable {
    HomeRefreshRunnable(HomeRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.titleFrame.setVisibility(View.VISIBLE);
        owner.fragment.refreshView.completeRefresh();
    }

    final HomeRefreshListener owner;
}
