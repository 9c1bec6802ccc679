/*
 * Delayed recheck posted by HomeScrollListener: if the finger has since lifted (flagD) and the
 * mode is still 1, it sets the home float item and shows the window normally.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class HomeScrollRunnable implements Runnable {
    HomeScrollRunnable(HomeScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.flagD && FloatWindow2Service.mode == 1) {
            FloatWindow2Service.currentItem = owner.fragment.floatFloorBean;
            FloatWindow2Service.showNormal(owner.fragment.getContext());
        }
    }

    final HomeScrollListener owner;
}
