/*
 * Keeps the home screen in step with its view pager. On every page selection, it highlights the
 * matching menu, refreshes the market fragment for that index, and stores the index in the static
 * currentTabIndex. Scroll callbacks do nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectMenu(position);
        this.activity.refreshMarketFragment(position);
        HomeActivity.currentTabIndex = position;
        // Only BaseFragment pages also stop the floating window service and receive onVisible;
        // other fragment types get neither step.
        Fragment fragment = this.activity.pagerAdapter.getItem(position);
        if (fragment instanceof BaseFragment) {
            FloatWindow2Service.stop(this.activity.getApplicationContext());
            ((BaseFragment) fragment).onVisible();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
