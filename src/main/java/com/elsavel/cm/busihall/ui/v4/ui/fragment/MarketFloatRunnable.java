/*
 * Delayed task posted by the scroll listener. When it runs, it re-checks the fragment's
 * isScrolling flag and the float window mode. Only when the flag is set and the mode is 1 does it
 * hand over the current item and show the normal window.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class MarketFloatRunnable implements Runnable {
    final MarketScrollFloatListener listener;

    MarketFloatRunnable(MarketScrollFloatListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isScrolling && FloatWindow2Service.mode == 1) {
            FloatWindow2Service.currentItem = listener.fragment.currentItem;
            FloatWindow2Service.showNormal(listener.fragment.getContext());
        }
    }
}
