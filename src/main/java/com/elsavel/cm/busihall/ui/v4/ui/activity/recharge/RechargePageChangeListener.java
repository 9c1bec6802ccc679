/*
 * Page listener for the recharge pager that keeps the tab bar in step with swipes and hides the
 * keyboard. It reloads a PhoneRecharge20170526Fragment when that fragment's page is shown, and it
 * records the navigation through WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.support.v4.view.ViewPager;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class RechargePageChangeListener implements ViewPager.OnPageChangeListener {

    final RechargeActivity activity;

    RechargePageChangeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabLayout.selectTab(position);
        KeyboardUtil.hideKeyboard(activity, activity.tabLayout);
        if (activity.fragments.get(position) instanceof PhoneRecharge20170526Fragment) {
            ((PhoneRecharge20170526Fragment) activity.fragments.get(position)).reload();
        }
        // Tracking runs only when floorItems has a non-null entry at this index. The tag joins the
        // class title and the page title with an underscore, so title "A" and page "B" give "A_B".
        if (activity.floorItems != null && activity.floorItems.size() > position && activity.floorItems.get(position) != null) {
            WebtrendsUtil.trackNavigation(new StringBuilder().append(RechargeActivity.title).append("_").append(activity.floorItems.get(position).getTitle()).toString(),
                    activity.floorItems.get(position).getTitle());
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
