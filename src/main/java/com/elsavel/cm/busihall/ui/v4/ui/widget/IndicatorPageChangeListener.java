/*
 * Feeds pager scroll progress into the SimpleViewPagerIndicator so it can follow pages as they are
 * dragged; selection and scroll-state events are ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    final SimpleViewPagerIndicator indicator;

    IndicatorPageChangeListener(SimpleViewPagerIndicator viewPagerIndicator) {
        this.indicator = viewPagerIndicator;
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the leftmost visible page and arg1 the fraction, from 0 to 1, scrolled past it.
        indicator.updatePosition(arg0, arg1);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
