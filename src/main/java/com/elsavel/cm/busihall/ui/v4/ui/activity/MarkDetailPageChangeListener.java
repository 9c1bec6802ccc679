/*
 * Keeps MarkDetailActivity's three radio tabs in step with its view pager. Selecting page 0, 1 or
 * 2 checks the matching tab and tells that page's fragment it is visible. Any other position does
 * nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.support.v4.view.ViewPager;

class MarkDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MarkDetailActivity activity;

    MarkDetailPageChangeListener(MarkDetailActivity markDetailActivity) {
        this.activity = markDetailActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Unlike the tab check listener, these calls to onVisible have no null check, so all three
        // fragment fields must be set before a page can be selected.
        switch (position) {
            case 0:
                this.activity.tabAll.setChecked(true);
                this.activity.allFragment.onVisible();
                return;
            case 1:
                this.activity.tabExtend.setChecked(true);
                this.activity.extendFragment.onVisible();
                return;
            case 2:
                this.activity.tabUse.setChecked(true);
                this.activity.useFragment.onVisible();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
