package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.support.v4.view.ViewPager;

/** Keeps the market tab strip on the page the pager shows. */
class MarketPageListener3 implements ViewPager.OnPageChangeListener {
    final MarketFragment20170210Fragment fragment;

    MarketPageListener3(MarketFragment20170210Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabLayout.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
