/*
 * Click listener for one tab of a SimpleViewPagerIndicator that switches the attached ViewPager to
 * that tab's index. It does nothing while no pager is attached.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    final SimpleViewPagerIndicator indicator;

    private final int index;

    IndicatorClickListener(SimpleViewPagerIndicator view, int position) {
        this.indicator = view;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        if (null != indicator.viewPager) {
            indicator.viewPager.setCurrentItem(index);
        }
    }
}
