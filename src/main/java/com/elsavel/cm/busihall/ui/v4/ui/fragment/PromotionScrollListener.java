/*
 * Scroll listener for the promotion fragment that acts once a scroll step is at most 1. It then
 * shows the floating window normally if the finger is up (flag) and the mode is 1. If the finger
 * is still down, it checks again 1000 ms later through PromotionScrollRunnable.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;

class PromotionScrollListener implements ObservableScrollView.OnScrollViewListener {

    PromotionScrollListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView view, int x, int y, int oldx, int oldy) {
        int diff = oldy - y;
        // Example: oldy 300 and y 290 give a diff of 10, so it returns; oldy 291 gives 1 and goes
        // on.
        if (Math.abs(diff) > 1) {
            return;
        } else {
            if (fragment.flag && FloatWindow2Service.mode == 1) {
                FloatWindow2Service.currentItem = fragment.floatItem;
                FloatWindow2Service.showNormal(fragment.getContext());
            } else {
                if (FloatWindow2Service.mode == 1) {
                    PromotionFragment.handler.postDelayed(new PromotionScrollRunnable(PromotionScrollListener.this), 1000);
                }
            }
        }
    }

    final PromotionFragment fragment;
}
