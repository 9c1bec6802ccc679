/*
 * Runnable that hands a loaded item list to the home fragment, then binds the fragment's grid
 * views and dots container to its view pager.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import java.util.List;

class HomeDataRunnable implements Runnable {
    HomeDataRunnable(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        fragment.onFloorsLoaded(items);
        // Runs after onFloorsLoaded, so the pager gets gridViews as that call left them.
        fragment.viewPager.setData(fragment.gridViews, fragment.dotsContainer);
    }

    final HomeFragment fragment;
    private final List items;
}
