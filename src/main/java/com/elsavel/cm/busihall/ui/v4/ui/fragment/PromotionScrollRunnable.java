/*
 * Delayed recheck posted by PromotionScrollListener: if the finger has lifted by now and the mode
 * is still 1, it sets the promotion float item and shows the window normally.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class PromotionScrollRunnable implements Runnable {
    PromotionScrollRunnable(PromotionScrollListener promotionScrollListener) {
        this.listener = promotionScrollListener;
    }

    @Override
    public void run() {
        if (listener.fragment.flag && FloatWindow2Service.mode == 1) {
            FloatWindow2Service.currentItem = listener.fragment.floatItem;
            FloatWindow2Service.showNormal(listener.fragment.getContext());
        }
    }

    final PromotionScrollListener listener;
}
