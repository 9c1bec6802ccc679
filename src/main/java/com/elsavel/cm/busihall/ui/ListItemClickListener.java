/*
 * Handles taps on banner rows. Logged-in users, or anyone when the banner's needLogin is 0, open
 * it via openGridItem; others see the login prompt. The banner title is logged after every tap.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * Opens a banner item. position indexes splashData.banners directly.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final LoginedHomeActivity activity;

    ListItemClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeConfig.BannerItem item = activity.splashData.banners.get(position);
        if (activity.isLoggedIn()) {
            activity.openGridItem(item);
        } else {
            // needLogin 0 means the banner opens without login. Any other value, such as 1, sends
            // a logged-out user to the prompt.
            if (item.needLogin == 0) {
                activity.openGridItem(item);
            } else {
                activity.showLoginPrompt();
            }
        }
        WebtrendsUtil.logError(WebtrendsUtil.homeTab, activity.splashData.banners.get(position).title);
    }
}
