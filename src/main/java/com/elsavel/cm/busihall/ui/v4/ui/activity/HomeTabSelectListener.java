/*
 * Switches the home view pager to the chosen index without scroll animation, which triggers the
 * pager's page-change listeners whenever the page actually changes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.ui.v4.ui.listener.IndexCallback;

class HomeTabSelectListener implements IndexCallback {
    final HomeActivity activity;

    HomeTabSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSelected(int index) {
        this.activity.viewPager.setCurrentItem(index, false);
    }
}
