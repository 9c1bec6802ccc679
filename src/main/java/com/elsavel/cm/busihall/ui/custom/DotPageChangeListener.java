/*
 * Moves the disabled dot of a ViewPagerForLonginedHome to the newly selected page and records that
 * page in its currentPage.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.support.v4.view.ViewPager;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerForLonginedHome owner;

    DotPageChangeListener(ViewPagerForLonginedHome viewPager)
    {
      this.owner = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	// Assumes dots has one entry per page, as initDots builds it.
    	owner.dots[owner.currentPage].setEnabled(true);
    	owner.dots[position].setEnabled(false);
    	owner.currentPage = position;
    }
}
