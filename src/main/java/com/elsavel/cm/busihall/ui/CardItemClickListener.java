/*
 * Handles taps on notice cards. A notice with one fixed title requests the prepare-card service
 * with request code 3001. Any other notice opens only when the user is logged in or its
 * visibleCount is 0; otherwise the login prompt shows. Every tap logs the notice title.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

/**
 * Opens a notice item. position indexes splashData.notices directly.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
    final LoginedHomeActivity activity;

    CardItemClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeConfig.NoticeItem item = activity.splashData.notices.get(position);
        if ("免费换4G卡".equals(activity.splashData.notices.get(position).title)) {
            activity.requestService(activity.getResources().getString(R.string.prepareCardUrl), 3001);
        } else {
            if (activity.isLoggedIn()) {
                activity.openBottomAdItem(item);
            } else {
                // A visibleCount of 0 marks a notice that logged-out users may open. Any other
                // value, such as 1, sends them to the login prompt.
                if (item.visibleCount == 0) {
                    activity.openBottomAdItem(item);
                } else {
                    activity.showLoginPrompt();
                }
            }
        }
        WebtrendsUtil.logError(WebtrendsUtil.homeTab, activity.splashData.notices.get(position).title);
    }
}
