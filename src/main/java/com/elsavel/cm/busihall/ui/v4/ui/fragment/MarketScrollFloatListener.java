/*
 * Scroll listener that brings back the float window's normal form once the page has nearly stopped
 * scrolling, working together with the touch listener's isScrolling flag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;

class MarketScrollFloatListener implements ObservableScrollView.OnScrollViewListener {
    final MarketFragment20170211Fragment fragment;

    MarketScrollFloatListener(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollview, int l, int t, int oldl, int oldt) {
        // A change of at most one pixel between the old and new top, such as oldt 400 and t 399,
        // counts as the scroll settling. Larger changes do nothing.
        if (Math.abs(oldt - t) <= 1) {
            if (fragment.isScrolling && FloatWindow2Service.mode == 1) {
                FloatWindow2Service.currentItem = fragment.currentItem;
                FloatWindow2Service.showNormal(fragment.getContext());
            } else if (FloatWindow2Service.mode == 1) {
                // In mode 1 with the finger not yet lifted, the check is retried once, one second
                // later, through MarketFloatRunnable.
                MarketFragment20170211Fragment.handler.postDelayed(new MarketFloatRunnable(this), 1000L);
            }
        }
    }
}
