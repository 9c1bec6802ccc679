/*
 * Broadcast receiver that shows or hides the unread badge on the mine fragment's building helper
 * and badge views, using the shared HomeActivity.badgeCount. Unlike the home receiver, it checks
 * each target for null and does not reset the stored count when hiding.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;

class MineBadgeReceiver extends BroadcastReceiver {
    MineBadgeReceiver(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "show" extra reads as false and hides the badges.
        boolean show = intent.getBooleanExtra("show", false);
        if (show) {
            // buildingHelper and badges may still be null, so each is skipped until it is set; an
            // empty badge list does nothing.
            if (fragment.buildingHelper != null) {
                fragment.buildingHelper.updateBadgeText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
            }

            if (fragment.badges != null) {
                for (int i = 0; i < fragment.badges.size(); i++) {
                    fragment.badges.get(i).setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(fragment.getContext(), HomeActivity.badgeCount, fragment.badges.get(i));
                    fragment.badges.get(i).show();
                }
            }

        } else {
            if (fragment.buildingHelper != null) {
                fragment.buildingHelper.hideBadge();
            }

            if (fragment.badges != null) {
                for (int i = 0; i < fragment.badges.size(); i++) {
                    fragment.badges.get(i).hide();
                }
            }

        }
    }

    final MineFragment20160204 fragment;
}
