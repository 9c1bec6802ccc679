/*
 * Reloads the home data, then rebinds the view pager to the activity's current pageViews and
 * dotLayout, in that order.
 */
package com.elsavel.cm.busihall.ui;

class RefreshRunnable implements Runnable {
    final LoginedHomeActivity activity;

    RefreshRunnable(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHomeData();
        activity.viewPager.setData(activity.pageViews, activity.dotLayout);
    }
}
