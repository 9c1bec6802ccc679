/*
 * Pull-down handler for the market page. Tab 0 reloads the business fragment's services, tab 1
 * reloads the phones fragment's floors, and any other tab reloads nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class MarketPullRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MarketFragment20170211Fragment fragment;

    MarketPullRefreshListener(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (fragment.viewPager.getCurrentItem() == 0) {
            fragment.businessFragment.reloadServices();
        } else if (fragment.viewPager.getCurrentItem() == 1) {
            fragment.phonesFragment.reloadFloors();
        }
        // The refresh indicator is closed by a timer after 3.5 seconds, not when the reload
        // finishes.
        view.postDelayed(new MarketStopRefreshTask(this, view), 3500L);
    }
}
