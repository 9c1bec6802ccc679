/*
 * Delayed step of a promotion pull-to-refresh that tells the pull-to-refresh view the refresh is
 * complete.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

class PromotionRefreshRunnable implements Runnable {
    PromotionRefreshRunnable(PromotionRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.pullToRefresh.completeRefresh();
    }

    final PromotionRefreshListener owner;
}
