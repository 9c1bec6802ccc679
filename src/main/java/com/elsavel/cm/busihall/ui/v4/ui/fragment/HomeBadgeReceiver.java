/*
 * Broadcast receiver that copies the shared HomeActivity.badgeCount onto the home fragment's floor
 * navigator and each of its badge views, or hides them all and stores "0" as the badge through
 * BadgeUtil, depending on the intent's boolean "show" extra.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;

class HomeBadgeReceiver extends BroadcastReceiver {
    HomeBadgeReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the "show" extra reads as false, so it takes the hide-and-reset path.
        boolean show = intent.getBooleanExtra("show", false);
        if (show) {

            fragment.floorNavigator.updateBadgeText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));

            // Each badge gets the same formatted text and is laid out by the raw count before it
            // is shown; an empty list skips the loop.
            for (int i = 0; i < fragment.badges.size(); i++) {
                fragment.badges.get(i).setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(fragment.getContext(), HomeActivity.badgeCount, fragment.badges.get(i));
                fragment.badges.get(i).show();
            }
        } else {

            fragment.floorNavigator.hideBadge();

            for (int i = 0; i < fragment.badges.size(); i++) {
                fragment.badges.get(i).hide();
            }

            // 再清零。
            BadgeUtil.updateBadge(fragment.app, "0");
        }
    }

    final HomeFragment fragment;
}
