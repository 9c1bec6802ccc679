/*
 * Receives swipe start and end events with a row position and does nothing with either one; the
 * stored activity is never used.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.v3.list.SwipeMenuListView;

class DailyAddressSwipeStateListener implements SwipeMenuListView.OnSwipeListener {

    final DailyAddressActivity activity;

    DailyAddressSwipeStateListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
