/*
 * Sleeps 20 milliseconds on whatever thread runs it, then posts a HomePostRunnable to
 * HomeActivity's static handler, which loads the cached navigation.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

class HomeDelayRunnable implements Runnable {
    final HomeActivity activity;

    HomeDelayRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(20);
            HomeActivity.handler.post(new HomePostRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
