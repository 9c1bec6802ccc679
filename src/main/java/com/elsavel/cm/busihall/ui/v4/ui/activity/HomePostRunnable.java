/*
 * Second half of HomeDelayRunnable: running on the handler's thread, it reaches the home activity
 * through that runnable and loads the cached navigation.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

class HomePostRunnable implements Runnable {
    final HomeDelayRunnable runnable;

    HomePostRunnable(HomeDelayRunnable homeDelayRunnable) {
        this.runnable = homeDelayRunnable;
    }

    @Override
    public void run() {
        this.runnable.activity.loadCachedNavigation();
    }
}
